/*
 * Reports sound choice 1, the text-to-speech option, to the sound dialog's listener when one is
 * set, then dismisses the dialog.
 */
package com.ralnerel.swb.link.brightness;

import android.view.View;

class TextToSpeechClickListener implements View.OnClickListener {
    final SoundSelectDialog dialog;
    TextToSpeechClickListener(SoundSelectDialog soundDialog) {
        this.dialog = soundDialog;
    }

    public void onClick(View v) {
        int result = 1;
        if (dialog.listener != null) {dialog.listener.onSoundChosen(result);}
        dialog.dismiss();
    }
}
