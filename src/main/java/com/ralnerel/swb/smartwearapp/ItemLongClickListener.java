package com.ralnerel.swb.smartwearapp;

import android.view.View;
import android.widget.AdapterView;

/**
 * Long press on a ShowWearAppsList row only vibrates and logs.
 */
class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final ShowWearAppsList activity;

    ItemLongClickListener(ShowWearAppsList activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        AppUtils.vibrate(ShowWearAppsList.appContext, 50);
        AppUtils.log(ShowWearAppsList.appContext, activity.tag, "setOnItemLongClickListener", "setOnItemLongClickListener");
        // True consumes the long press, so no item click follows.
        return true;
    }
}
