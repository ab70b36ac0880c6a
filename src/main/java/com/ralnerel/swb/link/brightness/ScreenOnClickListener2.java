/*
 * Handles the screen-on button. After haptic and visual feedback it switches the dialog to its on
 * target, which applies levelOn; tapping while already on changes nothing.
 */
package com.ralnerel.swb.link.brightness;

import android.view.View;

import com.ralnerel.swb.smartwearapp.AppUtils;

class ScreenOnClickListener2 implements View.OnClickListener {
    final BrightnessDialogView owner;
      ScreenOnClickListener2(final BrightnessDialogView owner){
        super();
         this. owner = owner;
    }
    @Override
    public void onClick(View view) {
        AppUtils.vibrate(owner.context, 100);
        AppUtils.animateClick(view, 1, true);
        if (owner.target != owner.TARGET_ON) {
            owner.setTarget(owner.TARGET_ON);
        }
    }
}
