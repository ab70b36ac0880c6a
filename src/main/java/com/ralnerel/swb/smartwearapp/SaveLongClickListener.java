/*
 * Handles a long press on a save list row by only vibrating and logging; the item itself is not
 * changed.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;
import android.widget.AdapterView;

class SaveLongClickListener implements AdapterView.OnItemLongClickListener {
    final SelectSaveActivity activity;

    SaveLongClickListener(SelectSaveActivity activity) {
        this.activity = activity;
    }

    @Override

    public boolean onItemLongClick(final AdapterView parent, final View view, final int position, long id) {
        AppUtils.vibrate(activity.appContext, 50);
        AppUtils.log(activity.appContext, activity.logTag, "setOnItemLongClickListener", "setOnItemLongClickListener");
        // Returning true consumes the long press, so no ordinary item click fires after it.
        return true;

    }
}
