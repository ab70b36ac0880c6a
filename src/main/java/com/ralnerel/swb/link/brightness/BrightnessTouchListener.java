/*
 * Forwards touches on the favorites grid to the dialog's onTouch and returns its answer, which
 * decides whether the grid still handles the event.
 */
package com.ralnerel.swb.link.brightness;

import android.view.MotionEvent;
import android.view.View;

class BrightnessTouchListener implements View.OnTouchListener {
    final BrightnessDialogView owner;
      BrightnessTouchListener(final BrightnessDialogView owner){
        super();
         this. owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return owner.onTouch(event);
    }

}
