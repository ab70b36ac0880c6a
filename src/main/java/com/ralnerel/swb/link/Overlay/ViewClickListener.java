/*
 * Click listener that the overlay attaches to the emoticon pager; its onClick body is empty.
 */
package com.ralnerel.swb.link.Overlay;

import android.view.View;

class ViewClickListener implements View.OnClickListener {
    final KeyboardOverlay keyboard;

    ViewClickListener(KeyboardOverlay o) {
        keyboard = o;
    }

    @Override
    public void onClick(View view) {

    }
}
