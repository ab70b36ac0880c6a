/*
 * On a row tap, takes the ControlItem held by the ItemIcon at that position in iconList and wraps
 * it in a new ItemIcon under the activity's iconRef. It saves that icon with AppUtils.saveItemIcon
 * and closes the activity. Every iconList entry must be an ItemIcon, or the cast throws.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;
import android.widget.AdapterView;
import com.ralnerel.swb.link.items.ControlItem;
import com.ralnerel.swb.link.items.ItemIcon;

class HarmonyItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final SelectHarmonyItemActivity activity;

    HarmonyItemClickListener(SelectHarmonyItemActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView parent, View convertView, int position, long id) {
        ControlItem item = ((ItemIcon) activity.iconList.get(position)).getFunction();

        ItemIcon tempItemIcon = new ItemIcon(activity.iconRef, item);

        AppUtils.saveItemIcon(activity.context, tempItemIcon);

        activity.finish();
    }

}
