/*
 * Holds a reference to the brightness dialog and is set on its screen-on button; a tap runs no
 * action.
 */
package com.ralnerel.swb.link.brightness;

import android.view.View;

class ScreenOnClickListener implements View.OnClickListener {
    final SetBrightnessDialog owner;
    ScreenOnClickListener(SetBrightnessDialog setBrightnessDialog) {
        this.owner = setBrightnessDialog;
    }

    public void onClick(View v) {

    }
}
