/*
 * Turns on HarmonyService's debug flag, then branches on HarmonyService.connected. When connected
 * it requests the configuration; otherwise it calls initHarmony with false.
 */
package com.ralnerel.swb.smartwearapp;

import com.ralnerel.swb.link.Receivers.HarmonyService;

class StartOrConnectRunnable
implements Runnable
{
    final ManageHarmonyActivity activity;

    StartOrConnectRunnable(ManageHarmonyActivity manageharmonyactivity) {
        super();
        activity = manageharmonyactivity;
    }

    @Override
    public void run()
    {
        HarmonyService.debugMode = true;
        if(HarmonyService.connected) {
            HarmonyService.getConfiguration();
        } else {
            HarmonyService.initHarmony(Boolean.valueOf(false));
        }
    }
}
