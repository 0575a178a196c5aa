/*
 * Puts the fragment's instituteId into the header map under "instID", then passes the map, query
 * type and dialog to educationAndSkill_CUD_Query.
 */
package com.sydalio.android.Profile.view;

import android.app.Dialog;

import java.util.Map;

class EducationCudQueryRunnable implements Runnable {
    AboutFragment fragment;
    Map headerId;
    String queryType;
    Dialog dialog;
    EducationCudQueryRunnable(AboutFragment f, Map h, String type,Dialog dial) {
        fragment = f; headerId=h; queryType=type; dialog=dial;
    }
    @Override
    public void run() {
        // The id is read at run time, not at construction, and put replaces any earlier "instID"
        // value.
        headerId.put("instID", fragment.instituteId);
        fragment.educationAndSkill_CUD_Query(headerId, queryType,dialog);
    }
}
