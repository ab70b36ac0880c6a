/*
 * Closes the owning OverlayActivityView when a local broadcast arrives whose "Message" extra is
 * "stop". The owner registers it on the "OverlayActivityView" action, and it ignores all other
 * messages.
 */
package com.ralnerel.swb.link.Overlay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ActivityStopReceiver extends BroadcastReceiver {
    final OverlayActivityView owner;

    ActivityStopReceiver(OverlayActivityView owner) {
        this.owner = owner;
    }

            @Override
            public void onReceive(Context context, Intent intent) {
                String message = intent.getStringExtra("Message");
                if (message.equals("stop")) {
                    owner.close();
                }
            }
        }
