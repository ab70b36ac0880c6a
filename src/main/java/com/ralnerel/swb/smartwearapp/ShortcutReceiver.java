/*
 * Acts on broadcasts for the shortcut screen according to their "Message" extra. On
 * "appupdatedone" it calls e() on the refresh layout, then rebuilds the app list and its adapter.
 * On "setAll" it shows progress and sets the config name to "All" 1000 ms later, and on "endwait"
 * it hides progress.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.ralnerel.swb.link.Adapters.AppsListAdapter;

class ShortcutReceiver extends BroadcastReceiver {
    final SelectShorCutActivity activity;

    ShortcutReceiver(SelectShorCutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing "Message" extra is null and throws on the first equals call.
        String message = intent.getStringExtra("Message");
        Log.d("ClockSetupActivity", "Got message: " + message);
        if (message.equals("appupdatedone")) {
            activity.refreshLayout.e();
            // appList and appAdapter are static, so the item click listener indexes the rebuilt
            // list.
            SelectShorCutActivity.appList = activity.buildAppList();
            SelectShorCutActivity.appAdapter = new AppsListAdapter(SelectShorCutActivity.activityContext, R.layout.row_list_apps, SelectShorCutActivity.appList);
            activity.setListAdapter(SelectShorCutActivity.appAdapter);
        } else if (message.equals("setAll")) {
            activity.showProgress();
            // Reset the config name after a short delay
            new Handler().postDelayed(new ShortcutSetAllRunnable(this), 1000);
        } else if (message.equals("endwait")) {
            activity.hideProgress();
        }
    }
}
