/*
 * On a row tap, calls AppUtils.vibrate with 50 and wraps the IftttItem at that position of the
 * static items list in an ItemIcon under the static iconRef. It stores that icon with
 * putTempItemIcon, opens SelectTaskerIconActivity and closes this activity. The temp icon is
 * stored before the next screen is opened.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;
import android.widget.AdapterView;
import com.ralnerel.swb.link.items.IftttItem;
import com.ralnerel.swb.link.items.ItemIcon;

class IftttItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final SelectIftttActivity activity;

    IftttItemClickListener(SelectIftttActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView parent, View convertView, int position, long id) {
        AppUtils.vibrate(SelectIftttActivity.baseContext, 50);

        IftttItem item = (IftttItem) SelectIftttActivity.items.get(position);

        ItemIcon tempItemIcon = new ItemIcon(SelectIftttActivity.iconRef, item);

        AppUtils.putTempItemIcon(SelectIftttActivity.baseContext, tempItemIcon);

        AppUtils.openActivity(SelectIftttActivity.baseContext, SelectTaskerIconActivity.class);

        activity.finish();
    }

}
