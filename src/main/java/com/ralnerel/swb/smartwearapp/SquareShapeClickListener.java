/*
 * Opens the SetWidgetsFragment panel with the key "square" when clicked, as
 * RoundShapeClickListener does with "round".
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class SquareShapeClickListener implements View.OnClickListener {
    final SetWidgetsFragment fragment;
    SquareShapeClickListener(SetWidgetsFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        fragment.openPanel("square");
    }
}
