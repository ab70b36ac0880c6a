/*
 * Calls moveWidget with an x step of +10 and no y change, toward the right edge.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class NudgeRightListener implements View.OnClickListener {
    final SetWidgetsFragment owner;

    NudgeRightListener(SetWidgetsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.moveWidget(10, 0);
    }
}
