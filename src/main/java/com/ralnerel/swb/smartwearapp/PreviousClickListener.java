/*
 * Tap handler that sends the remote command "previous" under "MediaControl/" through the
 * MediaControl's base context.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class PreviousClickListener implements View.OnClickListener {
    final MediaControl control;

    PreviousClickListener(MediaControl control) {
        this.control = control;
    }


    @Override
    public void onClick(View v) {
        AppUtils.sendRemoteCommand(this.control.baseContext, "MediaControl/", "previous");
    }
}
