/*
 * Saves the dialog's current slider levels into the current preset, then refreshes the watch row
 * and the favourites grid.
 */
package com.ralnerel.swb.link.brightness;

import android.view.View;

import com.ralnerel.swb.smartwearapp.AppUtils;

class SavePresetClickListener implements View.OnClickListener {
    final SetBrightnessDialog owner;
    SavePresetClickListener(SetBrightnessDialog setBrightnessDialog) {
        this.owner= setBrightnessDialog;
    }

    public void onClick(View v) {
        AppUtils.animateClick(v,1,true);
        // Levels are whole percents and are stored as fractions, so an on level of 80 is saved as
        // 0.8.
        AppUtils.updateBrightFav(owner.currentFavorite,(owner.onLevel)/100f,(owner.offLevel)/100f);
        owner.broadcastUpdate();
    }
}
