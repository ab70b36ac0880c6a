/*
 * Passes window insets on to the WatchViewStub. It then records whether the screen is round, as
 * "1" or "0" in the "isScreenRound" preference, and sends "iamRound/" or "iamnotRound/" to the
 * watch.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.Context;
import android.support.wearable.view.WatchViewStub;
import android.view.View;
import android.view.WindowInsets;

final class RoundScreenInsetsListener implements View.OnApplyWindowInsetsListener {
    /**
     * stub and context are set by no constructor, so both must be assigned before the listener is
     * attached; otherwise the callback throws NullPointerException.
     */
    WatchViewStub stub;
    Context context;

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        stub.onApplyWindowInsets(insets);
        if (insets.isRound()) {
            AppUtils.putStringPref(MyApp.appContext, "isScreenRound", "1");
            AppUtils.log(MyApp.appContext, AppUtils.logTag, "setRoundorNot", "isround");
            AppUtils.sendToWear(context, "iamRound/");
        } else {
            AppUtils.putStringPref(MyApp.appContext, "isScreenRound", "0");
            AppUtils.log(MyApp.appContext, AppUtils.logTag, "setRoundorNot", "isnotround");
            AppUtils.sendToWear(context, "iamnotRound/");
        }
        return insets;
    }
}
