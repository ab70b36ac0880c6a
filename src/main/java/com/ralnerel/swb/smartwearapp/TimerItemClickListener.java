/*
 * On a tap in SelectTimerActivity, vibrates 50 ms, wraps the chosen TimerItem in an ItemIcon tied
 * to the activity's iconRef, saves it and closes the screen.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;
import android.widget.AdapterView;

import com.ralnerel.swb.link.items.ItemIcon;
import com.ralnerel.swb.link.items.TimerItem;

class TimerItemClickListener implements AdapterView.OnItemClickListener {
    final SelectTimerActivity activity;

    TimerItemClickListener(SelectTimerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int i, long id) {

        AppUtils.vibrate(SelectTimerActivity.baseContext,50);


        // Position i indexes activity.timers directly, so that list must follow the adapter's
        // order.
        TimerItem timer=activity.timers.get(i);

        ItemIcon icon=new ItemIcon(activity.iconRef,timer);

        AppUtils.saveItem(SelectTimerActivity.baseContext, icon);

        activity.finish();

    }

}
