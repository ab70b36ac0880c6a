/*
 * Dismisses the shortcut help dialog and clears the initialized flag, so the next help request can
 * open a new dialog.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class SelectNotifShortcutHelpOkListener implements View.OnClickListener {
    final SelectNotifShortcutReceiver receiver;
    SelectNotifShortcutHelpOkListener(SelectNotifShortcutReceiver $) {
        receiver = $;
    }
    @Override
    public void onClick(View view) {
        receiver.activity.initialized = false;
        receiver.activity.iconHelper.dismiss();
    }
}
