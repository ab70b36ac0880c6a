/*
 * A tap on the flash view gives a 100 ms vibration and ends the alert. stopFlashing does nothing
 * once running is false, so repeat taps are harmless.
 */
package com.ralnerel.swb.link.Overlay;

import android.view.View;

import com.ralnerel.swb.smartwearapp.AppUtils;

class FlashClickListener implements View.OnClickListener {
    final OverlayActivityView owner;

    FlashClickListener(OverlayActivityView owner) {
        this.owner = owner;
    }

            @Override
            public void onClick(View v) {
                AppUtils.vibrate(owner.context, 100);
                owner.stopFlashing();
            }
        }
