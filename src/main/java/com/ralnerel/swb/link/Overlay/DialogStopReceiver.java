/*
 * Listens on the same "OverlayActivityView" local action as the activity overlay. One "stop"
 * message therefore dismisses an open dialog as well as closing the activity overlay.
 */
package com.ralnerel.swb.link.Overlay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DialogStopReceiver extends BroadcastReceiver {
    final OverlayDialogView owner;

    DialogStopReceiver(OverlayDialogView owner) {
        this.owner = owner;
    }

            @Override
            public void onReceive(Context context, Intent intent) {
                String message = intent.getStringExtra("Message");
                if (message.equals("stop")) {
                    owner.dismiss();
                }
            }
        }
