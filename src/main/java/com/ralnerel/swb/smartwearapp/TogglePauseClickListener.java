/*
 * Tap handler that sends the remote command "togglepause" under "MediaControl/" through the
 * MediaControl's base context.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class TogglePauseClickListener implements View.OnClickListener {
    final MediaControl control;

    TogglePauseClickListener(MediaControl control) {
        this.control = control;
    }


    @Override
    public void onClick(View v) {
        AppUtils.sendRemoteCommand(this.control.baseContext, "MediaControl/", "togglepause");
    }
}
