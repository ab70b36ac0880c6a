/*
 * Holds a reference to the brightness dialog and is set on its screen-off button; a tap runs no
 * action.
 */
package com.ralnerel.swb.link.brightness;

import android.view.View;

class ScreenOffClickListener implements View.OnClickListener {
    final SetBrightnessDialog owner;
    ScreenOffClickListener(SetBrightnessDialog setBrightnessDialog) {
        this.owner = setBrightnessDialog;
    }

    public void onClick(View v) {

    }
}
