/*
 * Orders Education entries by institute name using String.compareTo, which is case-sensitive:
 * "Zeta" sorts before "alpha" because uppercase letters rank first.
 */
package com.sydalio.android.Profile.view;

import com.sydalio.android.Profile.model.Education;

import java.util.Comparator;

class EducationInstituteNameComparator implements Comparator<Education> {
    EducationInstituteNameComparator(EducationLoadRunnable loader){}
        @Override
        public int compare(Education lhs, Education rhs) {
            return lhs.getInstituteName().compareTo(rhs.getInstituteName());
        }
    }
