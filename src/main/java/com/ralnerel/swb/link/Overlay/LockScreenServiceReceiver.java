/*
 * Carries out the "Message" commands sent to the lock screen overlay service by local broadcast,
 * working directly on the service's package-private views, window manager and layout params. Lock
 * and unlock rebuild or remove the shield, store "wearshieldon" and send the shield value; the
 * dark messages recreate, close or tune the dark frame and its settings view; the flashlight and
 * closeall messages go to service methods. A message matching no case is only logged.
 */
package com.ralnerel.swb.link.Overlay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.R;

class LockScreenServiceReceiver extends BroadcastReceiver
{
    final LockScreenOverlayService2 service;

    LockScreenServiceReceiver(LockScreenOverlayService2 inService)
    {
        super();
        service = inService;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String message = intent.getStringExtra("Message");
        String tag = service.serviceTag;
        AppUtils.logEvent(context, tag, "message", message);

        switch (message) {
            case "unlock":
                if (service.lockScreenView!=null)
                service.lockScreenView.removeOverlay();

                // start() reads this setting, so after unlock a restarted service comes up without
                // the shield.
                AppUtils.putSetting(LockScreenOverlayService2.instance, "wearshieldon", Boolean.valueOf(false));

                AppUtils.sendValue(context, "shield", "0");
                break;
            case "lock":
                // Any existing shield is removed first so lock never stacks two overlays.
                if (service.lockScreenView != null)
                    service.lockScreenView.removeOverlay();
                service.lockScreenView = new LockScreenOverlayView(LockScreenOverlayService2.instance);

                AppUtils.putSetting(LockScreenOverlayService2.instance, "wearshieldon", Boolean.valueOf(true));

                AppUtils.sendValue(context, "shield", "1");

                break;
            case "refresh":
                try {
                    if (service.lockScreenView != null) {
                        // Removing and re-adding the shield reapplies the service's layout params;
                        // any exception is printed and ignored.
                        service.windowManager.removeViewImmediate(service.lockScreenView);
                        service.windowManager.addView(service.lockScreenView, service.layoutParams);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "undark":
                // "undark" only closes the frame, while "dark" and "setlum" close it and build a
                // fresh one the same way.
                if (service.darkFrame != null)
                    service.darkFrame.close();
                break;
            case "dark":
                if (service.darkFrame != null)
                    service.darkFrame.close();
                service.darkFrame = new DarkOverlayView(LockScreenOverlayService2.instance, R.layout.darkframe);
                break;
            case "setdarklum":
                // An existing settings view is re-added with the shared params; otherwise the
                // service creates it hidden, and either way it is then shown with the "dark"
                // target.
                if (service.darkSettingView != null) {
                    service.windowManager.removeViewImmediate(service.darkSettingView);
                    service.windowManager.addView(service.darkSettingView, service.layoutParams);
                } else {
                    service.setupDarkSettingView();
                }
                service.darkSettingView.setTarget("dark");
                service.darkSettingView.setVisibility(View.VISIBLE);
                break;
            case "setdarklumoff":
                if (service.darkSettingView != null) {
                    service.windowManager.removeViewImmediate(service.darkSettingView);
                    service.windowManager.addView(service.darkSettingView, service.layoutParams);
                } else {
                    service.setupDarkSettingView();
                }
                // Same as "setdarklum" except for the "darkoff" target.
                service.darkSettingView.setTarget("darkoff");
                service.darkSettingView.setVisibility(View.VISIBLE);
                break;
            case "setlum":
                if (service.darkFrame != null)
                    service.darkFrame.close();
                service.darkFrame = new DarkOverlayView(LockScreenOverlayService2.instance, R.layout.darkframe);
                break;
            case "setlumoff":
                // Only hides the settings view; it stays attached for the next "setdarklum".
                if (service.darkSettingView != null)
                    service.darkSettingView.setVisibility(View.GONE);
                break;
            case "FlashlightOn":
                service.showFlashlight();
                break;
            case "FlashlightOff":
                service.hideFlashlight();
                break;
            case "closeall":
                // Hides the flashlight and slide view through the service.
                service.closeAll();
        }
    }
}
