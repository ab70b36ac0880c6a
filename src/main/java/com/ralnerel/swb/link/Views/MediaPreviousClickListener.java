/*
 * On a tap, vibrates, sends the "previous" media command, then sends a "buttons" message to
 * "ItemPlayer", using the context captured at construction.
 */
package com.ralnerel.swb.link.Views;

import android.content.Context;
import android.view.View;

import com.ralnerel.swb.smartwearapp.AppUtils;

class MediaPreviousClickListener implements View.OnClickListener {
    final Context context;
    final MediaControlsView owner;

    MediaPreviousClickListener(MediaControlsView owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        AppUtils.vibrate(context, 100);
        AppUtils.sendMediaCommand(context, "previous");
        AppUtils.sendMessage(context, "ItemPlayer", "Message", "buttons");
    }
}
