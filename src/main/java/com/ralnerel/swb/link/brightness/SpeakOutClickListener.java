/*
 * Sends the speech dialog's current text as a speakOut command through AppUtils when tapped; the
 * dialog stays open.
 */
package com.ralnerel.swb.link.brightness;

import android.view.View;

import com.ralnerel.swb.smartwearapp.AppUtils;

class SpeakOutClickListener implements View.OnClickListener {
    final SpeechToTextDialog dialog;
    SpeakOutClickListener(SpeechToTextDialog speechDialog) {
        this.dialog = speechDialog;
    }

    public void onClick(View v) {
        AppUtils.sendCommand("speakOut", dialog.messageInput.getText().toString());
    }
}
