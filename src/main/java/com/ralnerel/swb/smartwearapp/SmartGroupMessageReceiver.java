/*
 * Receives the fragment's local broadcasts and skips intents with no "id" or with the id handled
 * last. A "removewidgetgroup" message reads a list position, looks up that group's ref and opens
 * the delete dialog.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralnerel.swb.link.items.PageSet;

class SmartGroupMessageReceiver extends BroadcastReceiver {
    final SelectSmartGroupFragment fragment;

    SmartGroupMessageReceiver(SelectSmartGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        String message = extras.getString("Message");
        AppUtils.log(context, fragment.tag, "mMessageReceiver", message);
        String refId = extras.getString("id");
        if (refId != null) {
            if (!refId.equals(fragment.lastRefId)) {

                // The id is recorded before the message is checked, so an unknown message also
                // uses up its id.
                fragment.lastRefId = refId;


                if (message.equals("removewidgetgroup")) {
                    // A missing or non-numeric position throws NumberFormatException, and an
                    // out-of-range one throws when the list is read.
                    int pos = Integer.parseInt(extras.getString("position"));
                    String ref = ((PageSet) fragment.smartGroups.get(pos)).getRef();
                    fragment.showDeleteDialog(ref);

                }

            } else {
                AppUtils.log(context, fragment.tag, "ref", "old intent");
            }
        }
    }
}
