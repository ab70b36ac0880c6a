/*
 * Shows a dialog whose message is the contact store's position message. The dialog is kept in the
 * activity's dialog field so its OK listener can dismiss it.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class SosInfoClickListener implements View.OnClickListener {
    final SelectSosContactsActivity activity;

    SosInfoClickListener(SelectSosContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Overwrites any earlier dialog reference in the shared field.
        activity.dialog = new MaterialDialog(SelectSosContactsActivity.activityContext)
                .setTitle(R.string.setmessageinfoshow)
                .setMessage(activity.contactStore.getMessagePos())
                .setPositiveButton(R.string.ok, new SosInfoDismissListener(this));
        activity.dialog.show();
    }
}
