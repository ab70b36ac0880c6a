/*
 * Searches the phone's Wi-Fi subnet for a host whose reverse-resolved name contains "harmonyhub",
 * and runs on its own thread. It first probes the address held in AppUtils.getSettings. It then
 * sweeps host numbers 1 to 254 with a 150 ms reachability timeout, and repeats the sweep with 1000
 * ms only if nothing was found. A hit stores the address under "harmonyhubfoundip" and writes it
 * into the owning activity's hubName, and each sweep stops after the probe that hits.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.text.format.Formatter;
import android.util.Log;

import com.ralnerel.swb.link.items.StringListBox;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

class HarmonyHubScanner implements Runnable {
    final HarmonyLoadTask owner;

    HarmonyHubScanner(HarmonyLoadTask owner) {
        this.owner = owner;
    }


    @Override
    public void run() {
        // This thread needs its own Looper. run() ends in Looper.loop(), which returns once the
        // looper is quit after the scan.
        Looper.prepare();
        // Stays empty unless a hub is found; it is the value hubName receives at the end.
        String foundip = "";

        // Reads the current Wi-Fi connection through the activity reached via owner.runner, the
        // same path used below for the log tag and hubName.
        WifiManager wifiManager = (WifiManager) owner.runner.activity.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ipAdress = wifiInfo.getIpAddress();

        String ipString = Formatter.formatIpAddress(ipAdress);

        AppUtils.logDebug(owner.runner.activity.logTag, "ip", ipString);
        String subnet = ipString.substring(0, ipString.lastIndexOf(".") + 1);
        AppUtils.logDebug(owner.runner.activity.logTag, "subnet", subnet);
        // Collects the name of every reachable address probed in this run.
        List<String> foundhosts = new ArrayList<String>();


        Boolean foundhub = false;

        // try known ip first
        StringListBox knownip = AppUtils.getSettings();
        // When the settings hold a previous address and it answers as the hub, foundhub is set and
        // both sweeps below run no iterations.
        if (knownip != null){
            String testip = knownip.getString("ip");
            Log.d("ManageHarmonyActivity", "Trying: " + testip);
            AppUtils.logDebug(owner.runner.activity.logTag, "testip", testip);
            try {
                InetAddress inetAddress = null;
                inetAddress = InetAddress.getByName(testip);
                boolean reachable = inetAddress.isReachable(1000);

                if (reachable){


                    foundhosts.add(inetAddress.getHostName());
                    AppUtils.logDebug(owner.runner.activity.logTag, "inetAddress.getHostName()", inetAddress.getHostName());

                    // getHostName does a reverse lookup and falls back to the address text, so an
                    // address without a matching name never counts as the hub.
                    if (inetAddress.getHostName().contains("harmonyhub")) {
                        foundhub = true;
                        foundip = testip;

                        AppUtils.storeValue("harmonyhubfoundip", foundip);
                        owner.runner.activity.hubName = foundip;

                    }
                    Log.d("ManageHarmonyActivity", inetAddress.getHostName());
                }
            } catch (UnknownHostException e) {
            } catch (IOException e) {
            }
        }


        // try and get the hostname from the IP
        for (int i = 1; i < 255 & !foundhub; ++i) {
            // In the fast pass, 254 probes at up to 150 ms each give about 38 seconds of timeouts,
            // not counting name lookups.
            String testip = subnet + String.valueOf(i);

            Log.d("ManageHarmonyActivity", "Trying: " + testip);

            // A lookup or probe failure on one address is swallowed, so the sweep simply moves on
            // to the next number.
            try {
                InetAddress inetAddress = null;
                inetAddress = InetAddress.getByName(subnet + String.valueOf(i));
                boolean reachable = inetAddress.isReachable(150);

                if (reachable){


                    foundhosts.add(inetAddress.getHostName());
                    AppUtils.logDebug(owner.runner.activity.logTag, "inetAddress.getHostName()", inetAddress.getHostName());

                    if (inetAddress.getHostName().contains("harmonyhub")) {
                        foundhub = true;
                        foundip = subnet + String.valueOf(i);

                        AppUtils.storeValue("harmonyhubfoundip", foundip);
                        owner.runner.activity.hubName = foundip;

                    }
                    Log.d("ManageHarmonyActivity", inetAddress.getHostName());
                }
            } catch (UnknownHostException e) {
            } catch (IOException e) {
            }
        }



        // Runs only when no earlier step found a hub, and gives each address 1000 ms instead of
        // 150 ms; 254 probes can take over four minutes.
        if (!foundhub)
            for (int i = 1; i < 255 & !foundhub; ++i) {
                Log.d("ManageHarmonyActivity", "Trying: " + subnet + String.valueOf(i));


                try {
                    InetAddress inetAddress = null;

                    inetAddress = InetAddress.getByName(subnet + String.valueOf(i));

                    boolean reachable = inetAddress.isReachable(1000);

                    if (reachable){


                        foundhosts.add(inetAddress.getHostName());
                        AppUtils.logDebug(owner.runner.activity.logTag, "inetAddress.getHostName()", inetAddress.getHostName());

                        if (inetAddress.getHostName().contains("harmonyhub")) {
                            foundhub = true;
                            foundip = subnet + String.valueOf(i);
                            AppUtils.storeValue("harmonyhubfoundip", foundip);
                            owner.runner.activity.hubName = foundip;

                        }
                        Log.d("ManageHarmonyActivity", inetAddress.getHostName());
                    }
                } catch (UnknownHostException e) {
                } catch (IOException e) {
                }
            }


        // Runs whatever the outcome, so hubName is the empty string when no step found a hub.
        owner.runner.activity.hubName = foundip;
        AppUtils.logVerbose("ManageHarmonyActivity", "enterip");

        Looper.myLooper().quit();
        Looper.loop();

    }
}
