/*
 * Tap handler that sends the remote command "next" under "MediaControl/" through the
 * MediaControl's base context.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class NextClickListener implements View.OnClickListener {
    final MediaControl control;

    NextClickListener(MediaControl control) {
        this.control = control;
    }


    @Override
    public void onClick(View v) {
        AppUtils.sendRemoteCommand(this.control.baseContext, "MediaControl/", "next");
    }
}
