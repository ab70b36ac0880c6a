/*
 * Handlers for a callback interface that mostly log through AppUtils under HarmonyService.tag. The
 * connected-bridge handler passes the bridge to HarmonyService.hueBridge twice, the second time
 * with 10000L. The authentication handler hands the access point to hueBridge, and several
 * handlers are empty.
 */
package com.ralnerel.swb.link.Receivers;

import com.k.a.a.connection.d_2;
import com.k.a.a.connection.f_2;
import com.ralnerel.swb.smartwearapp.AppUtils;

import java.util.List;

final class BridgeListener implements f_2 {

    @Override
    public void a(List accessPoint) {
        AppUtils.logInt(HarmonyService.tag, "onAccessPointsFound accessPoint.size()", accessPoint.size());
        // Only the first entry is read, so the list must be non-empty for get(0) to succeed.
        final com.k.a.a.b.a_2 device = (com.k.a.a.b.a_2) accessPoint.get(0);
        AppUtils.log(HarmonyService.tag, "onAccessPointsFound getIpAddress", device.a());
        AppUtils.log(HarmonyService.tag, "onAccessPointsFound getUsername", device.d());

    }

    @Override
    public void a(List messageTypes, com.k.a.b.c bridge) {
        // Prints only when the reported types include d_2.a, and ignores all other types.
        if (messageTypes.contains(d_2.a)) {
            System.out.println("Lights Cache Updated ");
        }
    }

    @Override
    public void a(com.k.a.b.c bridge, String username) {
        HarmonyService.hueBridge.f(bridge);
        HarmonyService.hueBridge.a(bridge, 10000L);
        AppUtils.log(HarmonyService.tag, "onBridgeConnected username", username);

    }

    @Override
    public void a(com.k.a.a.b.a_2 accessPoint) {
        HarmonyService.hueBridge.c(accessPoint);
        AppUtils.log(HarmonyService.tag, "onAuthenticationRequired", "onAuthenticationRequired");

    }

    @Override
    public void a(com.k.a.b.c bridge) {

    }

    @Override
    public void b(com.k.a.a.b.a_2 accessPoint) {

    }

    @Override
    public void a(int code, String message) {


        AppUtils.log(HarmonyService.tag, "onError", message);

    }

    @Override
    public void b(List devices) {

    }
}
