/*
 * Receives global layout callbacks for a view tree and deliberately does nothing with them, apart
 * from holding a PhoneActivity reference.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.ViewTreeObserver;

class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PhoneActivity activity;

    GlobalLayoutListener(PhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // layout changes need no handling
    }
}
