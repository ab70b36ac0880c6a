/*
 * Gives 50 ms of vibration as tap feedback on a pattern list item; the position and id are
 * ignored, so a tap selects or changes nothing.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;
import android.widget.AdapterView;

class VibratePatternItemClickListener2 implements AdapterView.OnItemClickListener {
    final SetVibratePatternActivity activity;

    VibratePatternItemClickListener2(SetVibratePatternActivity activity) {
        this.activity = activity;
    }

    /**
     * Vibriert kurz beim Drücken auf ein Element
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppUtils.vibrate(activity.appContext, 50);
    }
}
