/*
 * Keeps SelectVibratePatternActivity's pattern list in step with broadcasts: "newpattern" builds a
 * SosAlert from the "data" string and appends it, and "delete" removes the entry at the "position"
 * extra. Each change is saved with AppUtils.savePatterns before setupList rebuilds the view, so
 * stored and shown lists match.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ralnerel.swb.link.items.SosAlert;

class VibratePatternMessageReceiver extends BroadcastReceiver {
    final SelectVibratePatternActivity activity;

    VibratePatternMessageReceiver(SelectVibratePatternActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String id = intent.getStringExtra("Message");
        Log.d("SelectVibratePatternActivity", "Got message: " + id);

        String serialPattern;


        if (id.equals("newpattern")) {

            serialPattern = intent.getStringExtra("data");

            SosAlert pattern = new SosAlert(serialPattern);

            activity.patterns.add(pattern);

            AppUtils.savePatterns(context, activity.patterns);
            activity.setupList();
        }
        else if (id.equals("delete")) {
            String withPosition=intent.getStringExtra("position");

            int position=Integer.parseInt(withPosition);

            // E.g. "0" removes the first pattern and shifts later ones down by one; an
            // out-of-range position throws IndexOutOfBoundsException.
            activity.patterns.remove(position);

            AppUtils.savePatterns(context,activity.patterns);

            activity.setupList();
        }
    }
}
