/*
 * Asks SetPieFragment by broadcast to load the panel's fileRef, closes the dialog, tells
 * SelectSaveActivity to exit with a fresh message id, and finishes the panel.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class LoadFileListener implements View.OnClickListener {
    final ShowSavePanelSet panel;

    LoadFileListener(ShowSavePanelSet panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        AppUtils.broadcastWithTwoExtras(panel.appContext, "SetPieFragment", "Message", "loadfile", "fileref", panel.fileRef);
        panel.dialog.dismiss();
        AppUtils.broadcastWithTwoExtras(panel.appContext, "SelectSaveActivity", "Message", "exit", "id", AppUtils.newMessageId());
        panel.finish();
    }
}
