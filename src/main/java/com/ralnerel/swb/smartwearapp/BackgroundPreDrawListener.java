/*
 * Measures the fragment's background layout once, on its first pre-draw pass, and stores and logs
 * the height as screenHeight.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.ViewTreeObserver;

class BackgroundPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final SetSwipeAreaFragment fragment;

    BackgroundPreDrawListener(SetSwipeAreaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreDraw() {
        // The listener removes itself first, so later frames never measure again; returning true
        // lets this first frame draw.
        fragment.backgroundLayout.getViewTreeObserver().removeOnPreDrawListener(this);
        fragment.screenHeight = fragment.backgroundLayout.getMeasuredHeight();
        AppUtils.logValue(SetSwipeAreaFragment.context, fragment.logTag, "screenheight", fragment.screenHeight);
        return true;
    }
}
