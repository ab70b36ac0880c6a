/*
 * Opens the SetWidgetsFragment panel with the key "round"; SquareShapeClickListener does the same
 * with "square".
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class RoundShapeClickListener implements View.OnClickListener {
    final SetWidgetsFragment fragment;
    RoundShapeClickListener(SetWidgetsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openPanel("round");
    }
}
