/*
 * On a tap, applies the color name at that position to the static currentItem with
 * setColorLabelOnly and stores the item with putTempItemIcon. It then sends "backfromlabelcolor"
 * with a new message id to SetPieFragment and closes the activity. The item is stored before the
 * message goes out.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;
import android.widget.AdapterView;

class LabelColorItemClickListener implements AdapterView.OnItemClickListener {
    final SelectLabelColorActivity activity;

    LabelColorItemClickListener(SelectLabelColorActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView parent, View convertView, int position, long id) {
        AppUtils.logDebug(SelectLabelColorActivity.appContext, activity.logTag, "onItemClick", (String) activity.colorNames.get(position));

        String colorName = (String) activity.colorNames.get(position);

        SelectLabelColorActivity.currentItem.setColorLabelOnly(colorName);

        AppUtils.putTempItemIcon(SelectLabelColorActivity.appContext, SelectLabelColorActivity.currentItem);

        AppUtils.sendMessage(SelectLabelColorActivity.appContext, "SetPieFragment", "Message", "backfromlabelcolor", "id", AppUtils.newMessageId());

        activity.finish();

    }
}
