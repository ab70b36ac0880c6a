/*
 * Turns on HarmonyService's static debug flag, then requests the hub configuration without
 * checking HarmonyService.connected.
 */
package com.ralnerel.swb.smartwearapp;

import com.ralnerel.swb.link.Receivers.HarmonyService;

class StartHarmonyRunnable
implements Runnable
{
    final ManageHarmonyActivity activity;

    StartHarmonyRunnable(ManageHarmonyActivity manageharmonyactivity) {
        super();
        activity = manageharmonyactivity;
    }

    @Override
    public void run()
    {
        HarmonyService.debugMode = true;
        HarmonyService.getConfiguration();
    }
}
