/*
 * Deletes the save at the panel's savePath, tells SelectSaveActivity by broadcast with a fresh
 * message id, then closes the dialog and the panel activity.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class DeleteSaveListener implements View.OnClickListener {
    final ShowSavePanelSet panel;

    DeleteSaveListener(ShowSavePanelSet panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        AppUtils.deleteSave(panel.appContext, panel.savePath);
        AppUtils.broadcastWithTwoExtras(panel.appContext, "SelectSaveActivity", "Message", "delete", "id", AppUtils.newMessageId());
        panel.dialog.dismiss();
        panel.finish();
    }
}
