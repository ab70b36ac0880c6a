/*
 * Receives control messages for SelectBackgroundActivity, logging each one. "bitmapready" closes
 * the loading dialog. "refreshlist" reloads the background list into a new grid adapter. "setAll"
 * and "endwait" drive the progress indicator as on the other select screens, except that the
 * delayed reset writes confName.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import com.ralnerel.swb.link.Adapters.IconGridAdapter;

class SelectBackgroundMessageReceiver extends BroadcastReceiver
{
    final SelectBackgroundActivity activity;

    SelectBackgroundMessageReceiver(SelectBackgroundActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String message = intent.getStringExtra("Message");
        AppUtils.logValue(activity.logTag, "BroadcastReceiver message", message);

        if (message.equals("bitmapready"))
        {
            // loaded tells whether dialogBuilder is showing. Clearing it after the dismiss keeps a
            // second "bitmapready" from dismissing again.
            if (activity.loaded)
            {
                activity.dialogBuilder.dismiss();
                activity.loaded = false;
            }
        }
        else
        if (message.equals("refreshlist"))
        {
            // The names are reloaded first because the new IconGridAdapter is built from
            // backgroundNames, with file paths under "backgrounds/". The adapter is kept in a
            // static field.
            activity.loadBackgrounds();
            SelectBackgroundActivity.backgroundAdapter = new IconGridAdapter(
                    activity.activityContext,
                    R.layout.row_grid_backgrounds, activity.backgroundNames, "backgrounds/");
            activity.gridView.setAdapter(SelectBackgroundActivity.backgroundAdapter);
        }
        else
        {
            if (message.equals("setAll")) {
                activity.showProgress();
                Handler handler = new Handler();
                handler.postDelayed(new SelectBackgroundResetTask(this), 1000);
            } else if (message.equals("endwait")) {
                activity.hideProgress();
            }

        }
    }
}
