/*
 * Handles the favorites button: after a vibration and a log line it shows the favorites menu,
 * which hides the target and level texts.
 */
package com.ralnerel.swb.link.brightness;

import android.view.View;

import com.ralnerel.swb.smartwearapp.AppUtils;

class FavClickListener implements View.OnClickListener {
    final BrightnessDialogView owner;
      FavClickListener(final BrightnessDialogView owner){
        super();
         this. owner = owner;
    }

    @Override
    public void onClick(View view) {
        AppUtils.vibrate(owner.context, 100);
        AppUtils.logText(owner.tag, "fav", "fav");
        owner.setControlsVisible(true);
    }
}
