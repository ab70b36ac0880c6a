/*
 * Follow-up to manageWifi that acts only if the stored lastWifiChange still equals the change it
 * was built for, so an outdated change is dropped. When enabling, it rechecks the connection and
 * initialises Harmony only if one exists. When disabling, it clears connectionSet and closes the
 * connection if HarmonyService is connected.
 */
package com.ralnerel.swb.link.Receivers;

import com.ralnerel.swb.smartwearapp.AppUtils;

class WifiChangeRunnable implements Runnable {

    final HarmonyService service;
    final String expectedChange;
    final Boolean enabled;

    WifiChangeRunnable(HarmonyService service, String expectedChange, Boolean enabled) {
        this.service = service;
        this.expectedChange = expectedChange;
        this.enabled = enabled;
    }

    public void run() {
        if (AppUtils.getStoredValue("lastWifiChange").equals(expectedChange)) {
            AppUtils.logBoolean(HarmonyService.tag, "manageWifi run", enabled);

            if (enabled) {
                HarmonyService.connectionSet = AppUtils.checkConnection();
                if (HarmonyService.connectionSet) {
                    HarmonyService.initHarmony(false);
                }
            } else {
                HarmonyService.connectionSet = false;
                if (HarmonyService.connected) {
                    service.connectionClosed();
                }
            }
        }
    }
}
