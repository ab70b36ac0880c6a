/*
 * Refreshes the setup screen when a color picker reports back. A label color reply reloads the
 * whole stored item, and an icon color reply sets only the icon color on the item in memory. Every
 * message is logged at the end, whether it matched or not.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class EditIconSetupReceiver extends BroadcastReceiver {
    final EditIconSetupActivity activity;

    EditIconSetupReceiver(EditIconSetupActivity p1) {
        super();
        this.activity = p1;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        String message = extras.getString("Message");
        if (message.equals("backfromlabelcolor")) {
            // This replaces itemToSet with the stored copy, which the label color listeners write
            // just before they open the picker.
            EditIconSetupActivity.itemToSet = AppUtils.loadEditedItem(context);
            this.activity.refreshViews();
        } else if (message.equals("backfromiconcolor")) {
            String color = extras.getString("Color");
            EditIconSetupActivity.itemToSet.setColorIcon(color);
            this.activity.refreshViews();
        }
        AppUtils.log(context, this.activity.logTag,
                "WearFragment", "BroadcastReceiver2");
    }
}
