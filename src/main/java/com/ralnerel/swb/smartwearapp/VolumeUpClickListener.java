/*
 * Tap handler that sends the single key "MediaControlVolume/Up" through AppUtils.sendKey rather
 * than as a remote command.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class VolumeUpClickListener implements View.OnClickListener {
    final MediaControl control;

    VolumeUpClickListener(MediaControl control) {
        this.control = control;
    }


    @Override
    public void onClick(View v) {
        AppUtils.sendKey(this.control.baseContext, "MediaControlVolume/Up");
    }
}
