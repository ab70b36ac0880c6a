/*
 * Handles a long press on a contact row: vibrates, logs and passes the row position to
 * confirmRemove. Returning true consumes the press, so no item click follows.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;
import android.widget.AdapterView;

class SosContactLongClickListener implements AdapterView.OnItemLongClickListener {
    final SelectSosContactsActivity activity;

    SosContactLongClickListener(SelectSosContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(final AdapterView parent, final View view, final int position, long id) {
        AppUtils.vibrate(SelectSosContactsActivity.appContext, 50);
        AppUtils.log(SelectSosContactsActivity.appContext, activity.logTag, "setOnItemLongClickListener", "setOnItemLongClickListener");

        activity.confirmRemove(position);

        return true;
    }
}
