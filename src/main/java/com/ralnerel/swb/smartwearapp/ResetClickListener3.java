/*
 * Clears the static enableFlag, which every SetWidgetsFragment shares, before it starts the
 * background swap.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class ResetClickListener3 implements View.OnClickListener {
    final SetWidgetsFragment fragment;

    ResetClickListener3(SetWidgetsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SetWidgetsFragment.enableFlag = false;
        fragment.startSwapBackground();
    }
}
