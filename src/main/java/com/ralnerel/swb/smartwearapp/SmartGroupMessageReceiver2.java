/*
 * Handles the local broadcasts sent to SmartGroupFragment: each message with a new "id" extra is
 * dispatched on its "Message" text to the fragment's add, reload or toast actions, or forwarded to
 * PhoneActivity on "backkey". Messages with no id, or with the id handled last, are logged and
 * ignored.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class SmartGroupMessageReceiver2 extends BroadcastReceiver {
    final SmartGroupFragment fragment;

    SmartGroupMessageReceiver2(SmartGroupFragment smartgroupfragment) {
        fragment = smartgroupfragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        String s = bundle.getString("Message");
        AppUtils.logEvent(context, fragment.logTag, "SetSmartGroupFragment mMessageReceiver", s);
        String s1 = bundle.getString("id");
        // Only intents that carry an id are acted on.
        if (s1 != null) {
            AppUtils.logEvent(context, fragment.logTag, "id", s1);
            AppUtils.logEvent(context, fragment.logTag, "intentId", fragment.intentId);
            // The id is recorded before dispatch, so a repeated delivery of the same intent does
            // nothing; an unknown message still uses up its id.
            if (!s1.equals(fragment.intentId)) {
                fragment.intentId = s1;
                if (s.equals("selectionempty")) {
                    AppUtils.showToast(context, R.string.allfaceshavebeenadded);
                } else
                if (s.equals("selection")) {
                    fragment.addSelectedFaces();
                } else
                if (s.equals("updateref")) {
                    fragment.reloadPanel();
                } else
                if (s.equals("addwidget")) {
                    fragment.addWidgetFace();
                } else
                if (s.equals("backkey")) {
                    AppUtils.sendLocalMessage(context, "PhoneActivity", "Message", "SelectSmartGroupFragment");
                    return;
                }
            } else {
                AppUtils.logEvent(context, fragment.logTag, "ref", "old intent");
                return;
            }
        }
    }
}
