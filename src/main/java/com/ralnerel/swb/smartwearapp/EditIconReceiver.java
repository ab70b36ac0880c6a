/*
 * Handles local broadcasts for EditIconActivity, chosen by the "Message" extra. "next" records the
 * group type as pendingGroup, "showhelp" opens a dialog with an item's name and help text, and
 * "itemiconupdated" or any other value does nothing.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ralnerel.swb.link.items.ListItem;

class EditIconReceiver extends BroadcastReceiver {
    final EditIconActivity activity;

    EditIconReceiver(EditIconActivity p1) {
        super();
        this.activity = p1;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String msg = intent.getStringExtra("Message");
        Log.d("BroadcastReceiver EditIconActivity", "Got message: " + msg);
        // A missing "Message" extra makes msg null, and a switch on a null String throws
        // NullPointerException.
        switch (msg) {
            case "next": {
                String ref = intent.getStringExtra("type");
                this.activity.pendingGroup = ref;
                break;
            }
            case "showhelp": {
                // "Help" carries the item's position as decimal text, so "3" selects items.get(3);
                // text that is not numeric throws NumberFormatException.
                int pos = Integer.parseInt(intent.getStringExtra("Help"));
                ListItem item = (ListItem) this.activity.items.get(pos);
                String title = item.getIconName();
                String text = item.getHelp(context);
                // flag stays true until DialogOkListener clears it, and that includes the case
                // where show below fails and the failure is only logged.
                this.activity.flag = true;
                this.activity.configHolder = new MaterialDialog(this.activity.activityContext)
                        .setTitle(title)
                        .setMessage(text)
                        .setPositiveButton(R.string.ok, new DialogOkListener(this));
                try {
                    this.activity.configHolder.show();
                } catch (Exception e) {
                    Log.e("mMaterialDialog.show", "error info", e);
                }
                break;
            }
            case "itemiconupdated": {
                break;
            }
        }

    }



}
