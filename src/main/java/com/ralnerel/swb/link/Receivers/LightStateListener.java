/*
 * Each of the three callbacks only logs. A state update is logged to AppUtils and to the Android
 * log under PHLightListener, and the other two log success and the error message. The update's map
 * and list are never read.
 */
package com.ralnerel.swb.link.Receivers;

import android.util.Log;

import com.ralnerel.swb.smartwearapp.AppUtils;

import java.util.List;
import java.util.Map;

final class LightStateListener implements com.k.a.a.a.b {
    @Override
    public void a(Map errorResponse, List list) {
        String message = "Light has updated";
        AppUtils.log(HarmonyService.tag, "onStateUpdate", message);
        Log.w("PHLightListener", message);

    }

    @Override
    public void a() {

        AppUtils.log(HarmonyService.tag, "onStateUpdate onSuccess", "onSuccess");

    }

    @Override
    public void a(int code, String message) {


        AppUtils.log(HarmonyService.tag, "onStateUpdate onError", message);

    }
}
