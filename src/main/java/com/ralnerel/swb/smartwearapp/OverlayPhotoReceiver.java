/*
 * Acts on broadcasts for the overlay photo screen according to their "Message" extra. On
 * "bitmapready" it closes the waiting dialog, and on "refreshlist" it reloads the photos and
 * rebuilds the grid. On "setAll" it shows progress and sets the config name to "All" 1000 ms
 * later, and on "endwait" it hides progress. The pending flag it clears is static on the activity.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.ralnerel.swb.link.Adapters.IconGridAdapter;

class OverlayPhotoReceiver extends BroadcastReceiver {
    final SelectOverlayPhotoActivity activity;

    OverlayPhotoReceiver(SelectOverlayPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // getStringExtra returns null when the extra is absent, and the equals calls below then
        // throw NullPointerException. Unknown messages match no branch and are ignored.
        String message = intent.getStringExtra("Message");
        Log.d("BroadcastReceiver " + "ClockSetupActivity", "Got message: " + message);
        if (message.equals("bitmapready")) {
            // The dialog is dismissed only while the static flag is set, and the flag is cleared
            // at once, so a second "bitmapready" does nothing.
            if (SelectOverlayPhotoActivity.pendingFlag) {
                activity.dialog.dismiss();
                SelectOverlayPhotoActivity.pendingFlag = false;
            }
        } else if (message.equals("refreshlist")) {
            activity.loadPhotos();
            // A new adapter is built over the reloaded photoList each time, instead of updating
            // the old one.
            SelectOverlayPhotoActivity.photoAdapter = new IconGridAdapter(SelectOverlayPhotoActivity.activityContext, R.layout.row_grid_backgrounds, activity.photoList, "userpics/");
            activity.gridView.setAdapter(SelectOverlayPhotoActivity.photoAdapter);
        } else if (message.equals("setAll")) {
            activity.showProgress();
            // Reset the config name after a short delay
            new Handler().postDelayed(new OverlayResetRunnable(this), 1000);
        } else if (message.equals("endwait")) {
            activity.hideProgress();
        }
    }
}
