package com.ralnerel.swb.link.hue;

import com.ralnerel.swb.smartwearapp.AppUtils;

import java.util.List;
import java.util.Map;

/**
 * Light update callbacks of the randomize screen. Every outcome is only logged.
 */
final class RandomizeCallback implements com.k.a.a.a.b {

    final MyApplicationActivity activity;

    RandomizeCallback(MyApplicationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Map response, List errors) {
        AppUtils.log("MyApplicationActivity", "onStateUpdate", "Light has updated");
    }

    @Override
    public void a() {
        AppUtils.log("MyApplicationActivity", "onStateUpdate onSuccess", "onSuccess");
    }

    @Override
    public void a(int code, String message) {
        AppUtils.log("MyApplicationActivity", "onStateUpdate onError", message);
    }
}
