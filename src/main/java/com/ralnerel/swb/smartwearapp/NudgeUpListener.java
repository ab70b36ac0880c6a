/*
 * Calls moveWidget with a y step of -10; in CanvasTouchListener's mapping, smaller y means higher
 * on screen.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class NudgeUpListener implements View.OnClickListener {
    final SetWidgetsFragment owner;

    NudgeUpListener(SetWidgetsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.moveWidget(0, -10);
    }
}
