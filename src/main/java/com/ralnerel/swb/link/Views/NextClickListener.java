/*
 * Click handler for the next button. It gives haptic feedback through AppUtils.vibrate, sends the
 * "next" player action, then posts a local broadcast to "ItemPlayer" with Message "buttons".
 */
package com.ralnerel.swb.link.Views;

import android.content.Context;
import android.view.View;

import com.ralnerel.swb.smartwearapp.AppUtils;

class NextClickListener implements View.OnClickListener {
    final Context context;
    final MediaControlsView owner;

    NextClickListener(MediaControlsView owner, Context ctx) {
        this.owner = owner;
        this.context = ctx;
    }

    public void onClick(View view) {
        AppUtils.vibrate(context, 100);
        AppUtils.sendPlayerAction(context, "next");
        AppUtils.sendLocalBroadcast(context, "ItemPlayer", "Message", "buttons");

    }
}
