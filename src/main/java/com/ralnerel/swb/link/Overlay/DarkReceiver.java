/*
 * Receives broadcasts for the dark overlay and routes each one by its Message extra. Depending on
 * the message, it toggles the overlay, sets its darkness level or alpha, tracks the screen going
 * on or off, reacts to preference changes, and forwards incoming notifications. Instance work goes
 * through the DarkOverlayView passed to the constructor. Most branches instead read and write
 * static state on DarkOverlayView, namely darkLayout, updatesEnabled, screenOn, userOverride and
 * activated, which that class shares.
 */
package com.ralnerel.swb.link.Overlay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

import com.ralnerel.swb.smartwearapp.AppUtils;

class DarkReceiver extends BroadcastReceiver {
    final DarkOverlayView controller;

    DarkReceiver(DarkOverlayView controller) {
        this.controller = controller;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String message = intent.getStringExtra("Message");
        Log.d("DarkAppView", "Got message: " + message);
        AppUtils.log(context, DarkOverlayView.logTag, "Message", message);
        // Prefix checks. Any message beginning with undark or dark, other than darklevelon, takes
        // these branches ahead of the exact matches below.
        if (message.startsWith("undark")) {
            controller.updateDark();
        } else if (message.equals("updateDarkView")) {
            String tag = intent.getStringExtra("tag");
            DarkOverlayView.updateDarkView(tag);
        } else if (message.startsWith("dark") && !message.equals("darklevelon")) {
            controller.updateDark();
        } else if (message.equals("tempoundark")) {
            // Hides the overlay and turns off updates. While updatesEnabled is false, the overlay
            // stays hidden until a later "tempodark" message.
            DarkOverlayView.darkLayout.setVisibility(View.GONE);
            DarkOverlayView.updatesEnabled = false;
        } else if (message.equals("tempodark")) {
            // Updates are turned back on and the level is recomputed before the layout is shown,
            // so the overlay reappears at the current darkness.
            DarkOverlayView.updatesEnabled = true;
            DarkOverlayView.updateDarkLevel();
            DarkOverlayView.darkLayout.setVisibility(View.VISIBLE);
        } else if (message.equals("screenon")) {
            DarkOverlayView.screenOn = true;
            // If a bright profile is on when the screen turns on or off, userOverride records that
            // and the profile preference is reset to "None". The dark level is then recomputed
            // either way.
            DarkOverlayView.userOverride = AppUtils.isBrightProfileOn(context);
            if (DarkOverlayView.userOverride) AppUtils.setPref("BrightnessProfil", "None");
            DarkOverlayView.updateDarkLevel();
        } else if (message.equals("screenoff")) {
            DarkOverlayView.screenOn = false;
            DarkOverlayView.userOverride = AppUtils.isBrightProfileOn(context);
            if (DarkOverlayView.userOverride) AppUtils.setPref("BrightnessProfil", "None");
            DarkOverlayView.updateDarkLevel();
        } else if (message.equals("darklevelon")) {
            String level = intent.getStringExtra("Data");
            // Data is the hex alpha of a black background. A single digit is zero-padded, so "8"
            // becomes "08" and the color becomes "#08000000".
            if (level.length() == 1) level = "0" + level;
            DarkOverlayView.darkLayout.setBackgroundColor(Color.parseColor("#" + level + "000000"));
        } else if (message.equals("updateDark")) {
            DarkOverlayView.updateDarkLevel();
        } else if (message.equals("widget0100")) {
        } else if (message.equals("updateval")) {
            String prefName = intent.getStringExtra("prefname");
            AppUtils.log(DarkOverlayView.logTag, "prefname", prefName);
            AppUtils.logValue(DarkOverlayView.logTag, "activated", DarkOverlayView.activated);
            // The order of these checks matters. Both "swslevel" and "notiflevel" contain "level",
            // so they must be tested before the generic "level" branch or they would fall into it.
            if (prefName.contains("swslevel")) {
                if (DarkOverlayView.activated) DarkOverlayView.applySwsLevel();
            } else if (prefName.contains("notiflevel")) {
                int level = AppUtils.getPrefInt(context, "ultradarknotiflevel", 50);
                // Converts the percentage preference to an alpha value; for example, the default
                // 50 becomes 0.5.
                float notifAlpha = (float) level / 100;
                if (DarkOverlayView.activated) DarkOverlayView.setDarkAlpha(notifAlpha);
            } else if (prefName.contains("level")) {
                if (DarkOverlayView.activated) DarkOverlayView.updateDarkLevel();
            } else {
                // Any other preference name refreshes the dark state and then persists the switch
                // states.
                controller.updateDark();
                DarkOverlayView.saveSwitchStates();
            }
        } else if (message.equals("incomingnotification")) {
            controller.onIncomingNotification();
        } else if (message.equals("swson")) {
            // The overlay must be activated and the ultradarkswsswitch preference (default true)
            // must be on. Because & does not short-circuit, the preference is read even when the
            // overlay is not activated.
            if (DarkOverlayView.activated & AppUtils.getPrefBoolean(context, "ultradarkswsswitch", true))
                DarkOverlayView.applySwsLevel();
        } else if (message.equals("swsoff")) {
        }
    }
}
