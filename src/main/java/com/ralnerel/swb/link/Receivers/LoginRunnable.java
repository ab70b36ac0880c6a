/*
 * Logs in to the hub on its own thread. If a commands client already exists, it only opens a
 * session when AppUtils reports none. Otherwise it initialises Smack, builds an XMPP configuration
 * for the hub IP on port 5222 and creates the commands client. It then calls hubConnection.a and
 * sets HarmonyService.connected when that call returns false.
 */
package com.ralnerel.swb.link.Receivers;

import android.content.Context;
import android.os.Looper;

import com.ralnerel.swb.smartwearapp.AppUtils;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.SmackAndroid;

class LoginRunnable implements Runnable {

    final LoginTask task;

    LoginRunnable(LoginTask task) {
        this.task = task;
    }

    public void run() {
        // Prepares a message loop on this plain thread. Looper.loop() below then blocks to serve
        // it, but only in the new-client branch.
        Looper.prepare();
        AppUtils.log(HarmonyService.tag, "logInToClient", "logInToClient");

        if (HarmonyService.hubCommandsClient != null) {
            AppUtils.log(HarmonyService.tag, "logInToClient", "Client is alerady connected");
            if (!AppUtils.hasSession()) {
                HarmonyService.openSession();
            }
        } else
        {
            Context context = HarmonyService.instance;
            SmackAndroid.init(context);


            final String hubIP = HarmonyService.harmonyClient.getString("ip");
            final int xmppPort = 5222;
            AppUtils.logInt(HarmonyService.tag, "xmppPort", xmppPort);
            AppUtils.log(HarmonyService.tag, "hubIP", hubIP);
            // Example: an ip value of hub gives pendingValue "hub:5222", and that string is passed
            // to ConnectionConfiguration.
            HarmonyService.pendingValue = hubIP + ":" + Integer.toString(xmppPort);
            AppUtils.log(HarmonyService.tag, "conf", HarmonyService.pendingValue);
            HarmonyService.connectionConfig = new ConnectionConfiguration(HarmonyService.pendingValue);
            HarmonyService.hubCommandsClient = new com.f.a.e(hubIP, xmppPort, context, HarmonyService.instance);
            if (HarmonyService.hubConnection.a("testtesttesttest", hubIP, xmppPort, HarmonyService.hubCommandsClient)) {


            } else {
                AppUtils.log(HarmonyService.tag, "logInToClient getSessionToken", "getSessionToken");
                HarmonyService.connected = true;

            }
            Looper.loop();
        }
    }
}
