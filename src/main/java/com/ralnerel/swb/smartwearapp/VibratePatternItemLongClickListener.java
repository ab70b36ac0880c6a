/*
 * A long press vibrates 50 ms and writes a fixed marker under the activity's tag through
 * AppUtils.store; the pattern list is untouched.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;
import android.widget.AdapterView;

class VibratePatternItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final SelectVibratePatternActivity activity;

    VibratePatternItemLongClickListener(SelectVibratePatternActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView parent, View v, int i, long id) {

        AppUtils.vibrate(SelectVibratePatternActivity.appContext,50);

        AppUtils.store(SelectVibratePatternActivity.appContext, this.activity.tag, "setOnItemLongClickListener", "setOnItemLongClickListener");


        // Returning true consumes the event so no item click follows.
        return true;
    }
}
