/*
 * Cancels level tuning without saving. It vibrates, stops the preview when the dark mode switch is
 * off or resumes dark mode when it is on, which undoes what setTarget started, and then sends
 * "setlumoff".
 */
package com.ralnerel.swb.link.Overlay;

import android.view.View;

class ExitClickListener implements View.OnClickListener {
    final DarkLevelView owner;

    ExitClickListener(DarkLevelView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        com.ralnerel.swb.smartwearapp.AppUtils.vibrate(owner.context,100);
        if(!com.ralnerel.swb.smartwearapp.AppUtils.getBoolPref(owner.context,"ultradarkonswitch",false))
            {
                com.ralnerel.swb.smartwearapp.AppUtils.stopDarkPreview(owner.context);
            }
            else
            {
                com.ralnerel.swb.smartwearapp.AppUtils.resumeDarkMode(owner.context);
            }

            com.ralnerel.swb.smartwearapp.AppUtils.sendMessage(owner.context,"LockScreenOverlayService","setlumoff");
    }
}
