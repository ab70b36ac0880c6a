/*
 * Click handler for the emoticon close button: it vibrates through AppUtils with the value 100,
 * then hides the overlay's emoticon panel.
 */
package com.ralnerel.swb.link.Overlay;

import android.view.View;

import com.ralnerel.swb.smartwearapp.AppUtils;

class CloseClickListener implements View.OnClickListener {
    final KeyboardOverlay keyboard;

    CloseClickListener(KeyboardOverlay o) {
        keyboard = o;
    }

    @Override
    public void onClick(View view) {
        AppUtils.vibrate(keyboard.context,100);
        keyboard.setEmoticonsVisible(false);
    }
}
