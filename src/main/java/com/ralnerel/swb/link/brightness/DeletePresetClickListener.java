/*
 * Deletes the current brightness preset by its reference, then rebuilds the favourites grid and
 * the preset icon and hides the preset panel.
 */
package com.ralnerel.swb.link.brightness;

import android.view.View;

import com.ralnerel.swb.smartwearapp.AppUtils;

class DeletePresetClickListener implements View.OnClickListener {
    final SetBrightnessDialog owner;
    DeletePresetClickListener(SetBrightnessDialog setBrightnessDialog) {
        this.owner = setBrightnessDialog;
    }

    public void onClick(View v) {
        AppUtils.animateClick(v,1,true);
        AppUtils.deleteBrightFav(owner.currentFavorite.getRef());
        owner.broadcastUpdate();
        owner.refreshPresetIcon();
        // Hidden last, because refreshPresetIcon shows the panel again while currentFavorite is
        // still set.
        AppUtils.setVisible(owner.presetLayout,false);
    }
}
