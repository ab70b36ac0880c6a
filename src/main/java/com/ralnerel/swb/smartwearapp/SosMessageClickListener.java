/*
 * Shows a fixed SOS message help dialog built from string resources. The dialog is stored in the
 * activity's shared field, which its OK listener reads to dismiss it.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class SosMessageClickListener implements View.OnClickListener {
    final SelectSosContactsActivity activity;

    SosMessageClickListener(SelectSosContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog = new MaterialDialog(SelectSosContactsActivity.activityContext)
                .setTitle(R.string.setmessagesos)
                .setMessage(R.string.setmessagesos2)
                .setPositiveButton(R.string.ok, new SosMessageDismissListener(this));

        activity.dialog.show();
    }
}
