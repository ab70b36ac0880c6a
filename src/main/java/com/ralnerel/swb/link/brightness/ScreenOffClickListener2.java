/*
 * Handles the ambient-mode button. After feedback it switches the dialog to its off target, which
 * previews the ambient level; a repeat tap on the current target does nothing further.
 */
package com.ralnerel.swb.link.brightness;

import android.view.View;

import com.ralnerel.swb.smartwearapp.AppUtils;

class ScreenOffClickListener2 implements View.OnClickListener {
    final BrightnessDialogView owner;
      ScreenOffClickListener2(final BrightnessDialogView owner){
        super();
         this. owner = owner;
    }
    @Override
    public void onClick(View view) {
        AppUtils.vibrate(owner.context, 100);
        AppUtils.animateClick(view, 1, true);
        if (owner.target != owner.TARGET_OFF)
            owner.setTarget(owner.TARGET_OFF);
    }
}
