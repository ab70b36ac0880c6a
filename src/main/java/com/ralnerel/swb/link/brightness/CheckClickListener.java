/*
 * Commits the brightness dialog on confirm. It saves both levels, sets system auto-brightness from
 * the chosen target, closes the overlay, reports the close and sends a "watchluminosity" update.
 */
package com.ralnerel.swb.link.brightness;

import android.view.View;

import com.ralnerel.swb.smartwearapp.AppUtils;

class CheckClickListener implements View.OnClickListener {
    final BrightnessDialogView owner;
      CheckClickListener(final BrightnessDialogView owner){
        super();
         this. owner = owner;
    }

    @Override
    public void onClick(View view) {
        AppUtils.vibrate(owner.context, 100);
        // The overlay marker is cleared before closing, since the ambient target sets it while it
        // previews.
        owner.setDialogActive(false);
        owner.saveLevels();
        // 0 = screen on, 1 = ambient mode, 2 = auto
        switch (owner.target) {
            case 0:
                AppUtils.setAutoBrightness(false);
                break;
            case 1:
                AppUtils.setAutoBrightness(false);

                break;
            case 2:
                AppUtils.setAutoBrightness(true);
                break;
        }
        owner.overlayController.close();

        AppUtils.onDialogClosed(owner.context);
        AppUtils.sendUpdate("watchluminosity");
    }
}
