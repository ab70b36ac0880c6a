/*
 * Handles the auto button tap. After haptic and visual feedback it turns system auto-brightness on
 * at once, then switches the dialog to its auto target if it is not already there.
 */
package com.ralnerel.swb.link.brightness;

import android.view.View;

import com.ralnerel.swb.smartwearapp.AppUtils;

class AutoClickListener implements View.OnClickListener {
    final BrightnessDialogView owner;
      AutoClickListener(final BrightnessDialogView owner){
        super();
         this. owner = owner;
    }

    @Override
    public void onClick(View view) {
        AppUtils.vibrate(owner.context, 100);
        AppUtils.animateClick(view, 1, true);
        AppUtils.setAutoBrightness(true);
        if (owner.target != owner.TARGET_AUTO) {
            owner.setTarget(owner.TARGET_AUTO);
        }
    }
}
