/*
 * Finishes the save panel activity directly, without closing its dialog or sending any broadcast
 * first.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class FinishClickListener2 implements View.OnClickListener {
    final ShowSavePanelSet panel;

    FinishClickListener2(ShowSavePanelSet panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.finish();
    }
}
