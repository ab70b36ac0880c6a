/*
 * Closes the brightness dialog on cancel. It clears the dialog's overlay marker, closes the
 * overlay and reports the close, without saving levels or changing the auto-brightness setting.
 */
package com.ralnerel.swb.link.brightness;

import android.view.View;

import com.ralnerel.swb.smartwearapp.AppUtils;

class BrightnessCancelListener implements View.OnClickListener {
    final BrightnessDialogView owner;
      BrightnessCancelListener(final BrightnessDialogView owner){
        super();
         this. owner = owner;
    }

    @Override
    public void onClick(View view) {
        AppUtils.vibrate(owner.context, 100);
        owner.setDialogActive(false);
        owner.overlayController.close();
        AppUtils.onDialogClosed(owner.context);
    }
}
