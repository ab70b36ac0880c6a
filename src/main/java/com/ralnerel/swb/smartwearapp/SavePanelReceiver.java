/*
 * Handles local messages for the save panel set: each intent carries a Message and an id, and an
 * intent repeating the last handled id is skipped; new ones open or close a sub panel.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class SavePanelReceiver extends BroadcastReceiver {
    final ShowSavePanelSet panel;


    SavePanelReceiver(ShowSavePanelSet panel) {
        this.panel = panel;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle settings = intent.getExtras();
        String message = settings.getString("Message");
        AppUtils.log(context, panel.logTag, "ShowSavePanelSet", message);
        String id = settings.getString("id");
        // Intents without an id are only logged.
        if (id != null) {
            // an intent with the same id as the last one has already been handled
            if (!id.equals(panel.pendingRef))
                if (message.equals("opensupbanel")) {
                    String subPanelRef = intent.getStringExtra("subpanelref");
                    panel.openPanel(subPanelRef);
                } else if (message.equals("closeSubPanel")) {
                    panel.closePanel();
                }
            // pendingRef is updated for every intent with an id, including unknown messages, so an
            // immediate repeat of the same id is skipped.
            panel.pendingRef = id;
        } else {
            AppUtils.log(context, panel.logTag, "SetPieFragment ref", "old intent");
        }
    }
}
