/*
 * Long-pressing a shortcut row vibrates briefly and logs the event. Returning true consumes the
 * press, so the regular item click does not also fire.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;
import android.widget.AdapterView;

class SelectNotifShortcutLongClickListener implements AdapterView.OnItemLongClickListener {
    final SelectNotifShortcutActivity activity;
    SelectNotifShortcutLongClickListener(SelectNotifShortcutActivity $) {
        activity = $;
    }
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long value) {
        AppUtils.vibrate(activity.appContext, 50);
        AppUtils.logValue(activity.appContext, activity.logTag, "setOnItemLongClickListener", "setOnItemLongClickListener");
        return true;
    }
}
