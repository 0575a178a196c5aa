/*
 * Callback contract for passing an edited profile entry back to its owner. The awards,
 * certification, education and experience updates each carry the changed item's list position with
 * the new model, while the links update carries only the model.
 */
package com.sydalio.android.Profile.service;

import com.sydalio.android.Profile.model.Awards;
import com.sydalio.android.Profile.model.Certification;
import com.sydalio.android.Profile.model.Education;
import com.sydalio.android.Profile.model.Experience;
import com.sydalio.android.Profile.model.Links;

public interface AboutComponentUpdateListener {
    void onAwardsUpdate(int itemPosition, Awards awards);
    void onCertificationUpdate(int itemPosition, Certification certification);
    void onEducationUpdate(int itemPosition, Education education);
    void onExperienceUpdate(int itemPosition, Experience experience);
    void onLinkUpdate(Links links);
}
