package com.ralnerel.swb.link.Overlay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Handles AppGridViewService's local "AppGridViewService" broadcasts by their "Message" extra, as
 * AppGridMessageReceiver does for AppGridService. Unknown messages are ignored.
 */
class AppGridViewReceiver extends BroadcastReceiver {
    final AppGridViewService owner;

    AppGridViewReceiver(AppGridViewService owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String message = intent.getStringExtra("Message");
        Log.d("BroadcastReceiver AppGridViewService", "Got message: " + message);

        if (message.equals("toggle")) {
            // The same action hides a shown grid, any other action shows it for that action.
            AppGridViewService.showGridForAction(intent.getStringExtra("action"));
        } else if (message.equals("open")) {
            AppGridViewService.showGridView();
        } else if (message.equals("close")) {
            AppGridViewService.hideGridView();
        } else if (message.equals("reset")) {
            if (AppGridViewService.gridView != null) {
                AppGridViewService.windowManager.removeViewImmediate(AppGridViewService.gridView);
                AppGridViewService.windowManager.addView(AppGridViewService.gridView, AppGridViewService.layoutParams);
            }
        } else if (message.equals("newItemPageSet")) {
            // The old grid leaves the window; the next showGridForAction builds a new one.
            if (AppGridViewService.gridView != null) {
                AppGridViewService.gridView.close();
                AppGridViewService.gridView = null;
                AppGridViewService.gridVisible = false;
            }
        }
    }
}
