/*
 * Closes the flashlight overlay on a tap: it saves the current brightness level first, then
 * vibrates with 100, then calls MyApp.closeAndStayOn.
 */
package com.ralnerel.swb.link.Overlay;

import android.view.View;

import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.MyApp;

class FlashLightCloseListener implements View.OnClickListener {
    final FlashLightView owner;

    FlashLightCloseListener(FlashLightView flashLightView) {
        super();
        owner = flashLightView;
    }

    public void onClick(View view) {
        owner.saveLevel();
        AppUtils.vibrate(owner.context, 100);
        MyApp.closeAndStayOn();

    }
}
