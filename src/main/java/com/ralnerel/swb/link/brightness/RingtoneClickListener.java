/*
 * Reports sound choice 0 for the ringtone option to the sound dialog's listener, skipping the call
 * when none is set, and then dismisses the dialog.
 */
package com.ralnerel.swb.link.brightness;

import android.view.View;

class RingtoneClickListener implements View.OnClickListener {
    final SoundSelectDialog dialog;
    RingtoneClickListener(SoundSelectDialog soundDialog) {
        this.dialog = soundDialog;
    }

    public void onClick(View v) {
        int result = 0;
        if (dialog.listener != null) {
            dialog.listener.onSoundChosen(result);
        }
        dialog.dismiss();
    }
}
