/*
 * Handles a tap on a hub list entry by taking the ControlItem at that position. When the activity
 * is setting up a new widget, it wraps the item with iconRef in an ItemIcon, hands it back through
 * AppUtils.setResultItem and finishes. Otherwise it launches the item directly.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;
import android.widget.AdapterView;

import com.ralnerel.swb.link.items.ControlItem;
import com.ralnerel.swb.link.items.ItemIcon;

class HubItemClickListener implements AdapterView.OnItemClickListener {
    final ManageHarmonyActivity activity;

    HubItemClickListener(ManageHarmonyActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ControlItem hubitem = activity.iconItems.get(position).getFunction();
        if (activity.isNewWidget()) {
            ItemIcon item1 = new ItemIcon(activity.iconRef, hubitem);
            AppUtils.setResultItem(activity.appContext, item1);
            activity.finish();
        } else {
            hubitem.launch();
        }

    }

}
