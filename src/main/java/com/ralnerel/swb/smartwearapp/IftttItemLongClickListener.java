/*
 * Long-press handler that only vibrates and logs. Returning true marks the long press as consumed,
 * so the AdapterView does not also deliver a regular item click.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;
import android.widget.AdapterView;

class IftttItemLongClickListener implements android.widget.AdapterView.OnItemLongClickListener {
    final SelectIftttActivity activity;

    IftttItemLongClickListener(SelectIftttActivity activity) {
        this.activity = activity;
    }

    public boolean onItemLongClick(AdapterView parent, View convertView, int position, long id) {
        AppUtils.vibrate(SelectIftttActivity.baseContext, 50);
        AppUtils.logDebug(SelectIftttActivity.baseContext, activity.logTag, "setOnItemLongClickListener", "setOnItemLongClickListener");
        return true;
    }

}
