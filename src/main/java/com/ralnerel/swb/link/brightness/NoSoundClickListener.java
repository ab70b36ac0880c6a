/*
 * Reports sound choice 2 for the none option to the sound dialog's listener, if one is set, then
 * dismisses the dialog.
 */
package com.ralnerel.swb.link.brightness;

import android.view.View;

class NoSoundClickListener implements View.OnClickListener {
    final SoundSelectDialog dialog;
    NoSoundClickListener(SoundSelectDialog soundDialog) {
        this.dialog = soundDialog;
    }

    public void onClick(View v) {
        int result =2;
        if (dialog.listener != null) {dialog.listener.onSoundChosen(result);}
        dialog.dismiss();
    }
}
