/*
 * Opens the icon picker for the current preset after the click animation.
 */
package com.ralnerel.swb.link.brightness;

import android.view.View;

import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.SelectIconActivity;

class SelectPresetIconClickListener implements View.OnClickListener {
    final SetBrightnessDialog owner;
    SelectPresetIconClickListener(SetBrightnessDialog setBrightnessDialog) {
        this.owner=setBrightnessDialog;
    }

    public void onClick(View v) {
        AppUtils.animateClick(v,1,true);
        // Passes two extras: parent, set to SetBrightnessDialog (the same name as the dialog's
        // broadcast filter), and ref, set to the current preset's reference.
        AppUtils.launchActivity(owner.context, SelectIconActivity.class,"parent","SetBrightnessDialog","ref",owner.currentFavorite.getRef());
    }
}
