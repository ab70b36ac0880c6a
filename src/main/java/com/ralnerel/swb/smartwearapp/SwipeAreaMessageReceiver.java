/*
 * Handles local broadcasts for the swipe-area fragment. It logs each message and acts only when
 * the "id" extra differs from the fragment's lastIntentId, so a repeated intent is logged as old
 * and skipped.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class SwipeAreaMessageReceiver extends BroadcastReceiver {
    final SetSwipeAreaFragment fragment;

    SwipeAreaMessageReceiver(SetSwipeAreaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        String s = extras.getString("Message");
        AppUtils.log(context, fragment.logTag, "SetSwipeAreaFragment mMessageReceiver", s);
        String id = extras.getString("id");
        // A message without an id is logged and otherwise ignored.
        if (id != null) {
            AppUtils.log(context, fragment.logTag, "id", id);
            AppUtils.log(context, fragment.logTag, "intentId", fragment.lastIntentId);
            if (!id.equals(fragment.lastIntentId)) {
                // Only the last id is kept, so ids A, B, A are all handled, while A followed by A
                // treats the second one as old.
                fragment.lastIntentId = id;
                if (s.equals("aim")) {
                }
            } else {
                AppUtils.log(context, fragment.logTag, "ref", "old intent");
            }
        }
    }
}
