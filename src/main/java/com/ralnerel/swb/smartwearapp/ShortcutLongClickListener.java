/*
 * Handles a long press on the app list by only vibrating and logging. It returns true, which
 * consumes the press, so no item click follows.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;
import android.widget.AdapterView;

class ShortcutLongClickListener implements android.widget.AdapterView.OnItemLongClickListener {
    final SelectShorCutActivity activity;

    ShortcutLongClickListener(SelectShorCutActivity activity) {
        this.activity = activity;
    }

    @Override

    public boolean onItemLongClick(final AdapterView parent, final View view, final int position, long id) {
        AppUtils.vibrate(SelectShorCutActivity.appContext, 50);
        AppUtils.log(SelectShorCutActivity.appContext, activity.logTag, "setOnItemLongClickListener", "setOnItemLongClickListener");
        return true;

    }
}
