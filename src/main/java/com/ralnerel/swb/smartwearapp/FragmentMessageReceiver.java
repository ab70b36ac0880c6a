/*
 * Handles local broadcasts on the "SetMusicPlayerFragment" action and drops repeated deliveries by
 * keeping the last seen intent id in the fragment's intentId field.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class FragmentMessageReceiver extends BroadcastReceiver {
    final SetMusicPlayerFragment fragment;

    FragmentMessageReceiver(SetMusicPlayerFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        String message = extras.getString("Message");
        AppUtils.log(context,fragment.logTag,"mMessageReceiver",message);
        String id = extras.getString("id");
        // Messages without an "id" extra are only logged.
        if(id != null) {
            AppUtils.log(context, fragment.logTag, "id", id);
            AppUtils.log(context, fragment.logTag, "intentId", fragment.intentId);
            // An id that differs from fragment.intentId is treated as new and replaces it, so
            // delivering "7" twice in a row takes the old-intent branch the second time.
            if (!id.equals(fragment.intentId)) {
                fragment.intentId = id;
                if (message.equals("aim")) {
                }
            } else {
                AppUtils.log(context, fragment.logTag, "ref", "old intent");
            }
        }
    }
}
