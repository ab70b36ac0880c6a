/*
 * While HarmonyService.connectionSet is true, this calls the commands client's a with the service
 * instance and then HarmonyService.keepAlive(). If there is no client, it reconnects instead. It
 * does nothing while the flag is false.
 */
package com.ralnerel.swb.link.Receivers;

import com.ralnerel.swb.smartwearapp.AppUtils;

final class KeepAliveRunnable implements Runnable {

    public void run() {
        AppUtils.log(HarmonyService.tag, "keepAlive", "keepAlive run");
        if (HarmonyService.connectionSet) {
            if (HarmonyService.hubCommandsClient != null) {
                HarmonyService.hubCommandsClient.a(HarmonyService.instance);
                HarmonyService.keepAlive();
            } else {
                HarmonyService.connectHarmony(false);
            }
        }
    }
}
