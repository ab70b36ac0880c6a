package com.ralnerel.swb.link.Overlay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.R;

/**
 * Dispatches LockScreenOverlayService's local "LockScreenOverlayService" broadcasts by their
 * "Message" extra, as LockScreenServiceReceiver does for LockScreenOverlayService2. Unknown
 * messages are ignored.
 */
class LockScreenOverlayReceiver extends BroadcastReceiver {
    final LockScreenOverlayService service;

    LockScreenOverlayReceiver(LockScreenOverlayService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String message = intent.getStringExtra("Message");
        AppUtils.logEvent(context, service.tag, "message", message);

        switch (message) {
            case "unlock":
                if (service.shieldView != null)
                    service.shieldView.close();
                AppUtils.putBooleanPref(context, "wearshieldon", false);
                AppUtils.sendValue(context, "shield", "0");
                break;
            case "lock":
                if (service.shieldView != null)
                    service.shieldView.close();
                service.shieldView = new LockScreenOverlayView(LockScreenOverlayService.instance);
                AppUtils.putBooleanPref(context, "wearshieldon", true);
                AppUtils.sendValue(context, "shield", "1");
                break;
            case "refresh":
                try {
                    if (service.shieldView != null) {
                        service.windowManager.removeViewImmediate(service.shieldView);
                        service.windowManager.addView(service.shieldView, service.layoutParams);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "undark":
                if (service.frameView != null)
                    service.frameView.close();
                break;
            case "dark":
            case "setlum":
                if (service.frameView != null)
                    service.frameView.close();
                service.frameView = new DarkOverlayView(LockScreenOverlayService.instance, R.layout.darkframe);
                break;
            case "setdarklum":
            case "setdarklumoff":
                // The layer is built hidden on first use; the target follows the message.
                if (service.darkLevelLayer == null)
                    service.showDarkLevelLayer();
                service.darkLevelLayer.setTarget(message.equals("setdarklum") ? "dark" : "darkoff");
                service.darkLevelLayer.setVisibility(View.VISIBLE);
                break;
            case "setlumoff":
                if (service.darkLevelLayer != null)
                    service.darkLevelLayer.setVisibility(View.GONE);
                break;
            case "FlashlightOn":
                service.showDarkLevelOverlay();
                break;
            case "FlashlightOff":
                service.hideDarkLevelOverlay();
                break;
            case "closeall":
                service.hideOverlays();
                break;
        }
    }
}
