/*
 * Click handler for the volume-down control. It gives haptic feedback through AppUtils.vibrate,
 * then sends the wear message path "MediaControlVolume/Down".
 */
package com.ralnerel.swb.link.Views;

import android.content.Context;
import android.view.View;

import com.ralnerel.swb.smartwearapp.AppUtils;

class VolumeDownClickListener implements View.OnClickListener {
    final Context context;
    final MediaControlsView owner;

    VolumeDownClickListener(MediaControlsView owner, Context ctx) {
        this.owner = owner;
        this.context = ctx;
    }

    public void onClick(View view) {
        AppUtils.vibrate(context, 100);
        AppUtils.sendWearMessage(context, "MediaControlVolume/Down");

    }
}
