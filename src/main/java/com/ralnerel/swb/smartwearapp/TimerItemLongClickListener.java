/*
 * A long press on a timer row vibrates 50 ms and records a fixed marker through AppUtils.store
 * under the activity's logTag; no item changes.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;
import android.widget.AdapterView;

class TimerItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final SelectTimerActivity activity;

    TimerItemLongClickListener(SelectTimerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView parent, View v, int i, long id) {

        AppUtils.vibrate(SelectTimerActivity.baseContext,50);

        AppUtils.store(SelectTimerActivity.baseContext, activity.logTag, "setOnItemLongClickListener", "setOnItemLongClickListener");


        // Returning true consumes the long press, so the item click listener does not also fire.
        return true;
    }

}
