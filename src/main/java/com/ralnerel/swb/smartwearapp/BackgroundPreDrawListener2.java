/*
 * One-shot pre-draw hook that records the fragment's background layout geometry after measurement,
 * giving DelayedPlayerAttach the height and window position it needs to build the player view.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.ViewTreeObserver;

class BackgroundPreDrawListener2 implements ViewTreeObserver.OnPreDrawListener {
    final SetMusicPlayerFragment fragment;

    BackgroundPreDrawListener2(SetMusicPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreDraw() {
        // Removed before anything else so the capture happens only on the first pre-draw pass and
        // later frames pay nothing.
        fragment.backgroundLayout.getViewTreeObserver().removeOnPreDrawListener(this);
        fragment.screenHeight = fragment.backgroundLayout.getMeasuredHeight();
        AppUtils.logInt(SetMusicPlayerFragment.activityContext,fragment.logTag,"screenheight",fragment.screenHeight);
        int[] locations = new int[2];
        // Index 0 of the array receives the x offset in the window and index 1 the y offset.
        fragment.backgroundLayout.getLocationInWindow(locations);
        fragment.backgroundX = locations[0];
        fragment.backgroundY = locations[1];
        // Returning true lets the pending draw go ahead.
        return true;
    }
}
