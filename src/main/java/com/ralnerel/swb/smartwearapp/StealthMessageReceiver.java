/*
 * Applies messages for SetStealthActivity's stealth list, chosen by the "Message" extra: it adds,
 * deletes, enables or tests an entry, saves the list with AppUtils.saveStealths after each change,
 * and rebuilds the adapter or refreshes the labels. Positions arrive as string extras and are
 * parsed as indexes into activity.stealths.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ralnerel.swb.link.items.NotifItem2;

class StealthMessageReceiver extends BroadcastReceiver {
    final SetStealthActivity activity;

    StealthMessageReceiver(SetStealthActivity setstealthactivity) {
        activity = setstealthactivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String s = intent.getStringExtra("Message");
        Log.d("SetStealthActivity", (new StringBuilder()).append("Got message: ").append(s).toString());
        if (s.equals("newstealth")) {
            // The "data" extra is parsed into a new entry, which is appended at the end of the
            // list.
            String s1 = intent.getStringExtra("data");
            NotifItem2 notifitem2 = new NotifItem2(s1);
            activity.stealths.add(notifitem2);
            AppUtils.saveStealths(context, activity.stealths);
            activity.setupAdapter();
            return;
        }
        if (s.equals("updatelist")) {
            AppUtils.logInt(context, activity.logTag, "ItemFilterSetList.size()", activity.stealths.size());
            activity.setupAdapter();
            return;
        }
        if (s.equals("delete")) {
            // The list is saved before the adapter is rebuilt, so the stored and shown lists
            // match.
            int k = Integer.parseInt(intent.getStringExtra("position"));
            activity.stealths.remove(k);
            AppUtils.saveStealths(context, activity.stealths);
            activity.setupAdapter();
            activity.setupAdapter();
            return;
        }
        if (s.equals("edit")) {
            Integer.parseInt(intent.getStringExtra("position"));
            return;
        }
        if (s.equals("try")) {
            // Plays the entry's vibration pattern without changing or saving the list.
            int j = Integer.parseInt(intent.getStringExtra("position"));
            ((NotifItem2)activity.stealths.get(j)).getVibrate().vibrate(context);
            return;
        }
        if (s.equals("refreshtext")) {
            activity.refreshLabels();
            return;
        }
        if (s.equals("enables")) {
            // Updates the entry's enabled flag from the "isenabled" string and saves, without
            // rebuilding the adapter.
            int i = Integer.parseInt(intent.getStringExtra("position"));
            String s2 = intent.getStringExtra("isenabled");
            ((NotifItem2)activity.stealths.get(i)).setEnabled(s2);
            AppUtils.saveStealths(context, activity.stealths);
            return;
        }
    }
}
