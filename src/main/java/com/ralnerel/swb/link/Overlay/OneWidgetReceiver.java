/*
 * Shows the owning view's widget when a local broadcast on the "OverlayOneWidgetView" action
 * carries "Message" equal to "showwidget". Any other message passes through the switch with no
 * effect.
 */
package com.ralnerel.swb.link.Overlay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class OneWidgetReceiver extends BroadcastReceiver {
    final OverlayOneWidgetView owner;

    OneWidgetReceiver(OverlayOneWidgetView owner) {
        this.owner = owner;
    }

            @Override
            public void onReceive(Context context, Intent intent) {
                String message = intent.getStringExtra("Message");
                switch (message) {
                    case "showwidget":
                        owner.showWidget();
                        break;
                }
            }
        }
