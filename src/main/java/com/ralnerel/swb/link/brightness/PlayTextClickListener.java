/*
 * Speaks the speech dialog's current text through the app-wide speak call when play is tapped; the
 * dialog stays open.
 */
package com.ralnerel.swb.link.brightness;

import android.view.View;

import com.ralnerel.swb.smartwearapp.MyApp;

class PlayTextClickListener implements View.OnClickListener {
	final SpeechToTextDialog dialog;
	PlayTextClickListener(SpeechToTextDialog speechDialog) {
		this.dialog = speechDialog;
	}

	public void onClick(View v) {
		MyApp.speak(dialog.messageInput.getText().toString());
	}
}
