/*
 * Long-press handler for the pattern list that vibrates for 50 ms and logs the press.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;
import android.widget.AdapterView;

class VibratePatternLongClickListener implements AdapterView.OnItemLongClickListener {
    final SetVibratePatternActivity activity;

    VibratePatternLongClickListener(SetVibratePatternActivity activity) {
        this.activity = activity;
    }

    /**
     * Vibriert kurz beim langen Drücken auf ein Element der Liste
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        AppUtils.vibrate(activity.appContext, 50);
        AppUtils.log(activity.appContext, activity.logTag, "setOnItemLongClickListener", "setOnItemLongClickListener");
        // Returning true marks the long press as consumed, so the list does not also deliver a
        // regular item click.
        return true;
    }
}
