/*
 * Opens SelectSaveActivity and closes the panel's dialog; unlike the load and delete handlers, the
 * panel itself is not finished.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class OpenSaveListListener implements View.OnClickListener {
    final ShowSavePanelSet panel;

    OpenSaveListListener(ShowSavePanelSet panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        AppUtils.openActivity(panel.appContext, SelectSaveActivity.class);
        panel.dialog.dismiss();
    }
}
