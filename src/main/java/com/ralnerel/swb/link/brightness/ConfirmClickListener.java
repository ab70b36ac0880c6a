/*
 * Confirms the speech dialog: hands the edited text to the registered listener, when there is one,
 * and then closes the dialog in either case.
 */
package com.ralnerel.swb.link.brightness;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
	final SpeechToTextDialog dialog;
	ConfirmClickListener(SpeechToTextDialog speechDialog) {
		this.dialog = speechDialog;
	}

	public void onClick(View v) {
		if (dialog.listener != null) {
			dialog.listener.onTextEntered(dialog.messageInput.getText().toString());
		}
		dialog.dismiss();
	}
}
