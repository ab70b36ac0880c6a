package com.ralnerel.swb.link.Overlay;

import com.ralnerel.swb.link.items.WidgetGroupController;
import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.MyApp;

/**
 * Delayed hide. It acts only if the previous screen state still equals the tag captured when it
 * was scheduled; otherwise it does nothing.
 */
final class OffTimeRunnable implements Runnable {
    final String expectedTag;
    final WidgetGroupController target;

    OffTimeRunnable(String expectedTag, WidgetGroupController target) {
        this.expectedTag = expectedTag;
        this.target = target;
    }

    @Override
    public void run() {
        AppUtils.log(WidgetsService.TAG, "TimeOut2 offtime", MyApp.previousScreenState);
        if (expectedTag.equals(MyApp.previousScreenState)) {
            WidgetsService.hideGroup(target);
        }
    }
}
