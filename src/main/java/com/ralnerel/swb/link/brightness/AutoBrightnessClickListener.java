/*
 * Toggles automatic brightness when the auto button is tapped: plays the click animation, then
 * passes the inverse of the owner's autoEnabled flag to setAutoEnabled.
 */
package com.ralnerel.swb.link.brightness;

import android.view.View;

import com.ralnerel.swb.smartwearapp.AppUtils;

class AutoBrightnessClickListener implements View.OnClickListener {
    final SetBrightnessDialog owner;
    AutoBrightnessClickListener(SetBrightnessDialog setBrightnessDialog) {
        this.owner = setBrightnessDialog;
    }

    public void onClick(View v) {
        AppUtils.animateClick(v,1,true);
        owner.setAutoEnabled(!owner.autoEnabled);
    }
}
