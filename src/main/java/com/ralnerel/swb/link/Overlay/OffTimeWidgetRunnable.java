package com.ralnerel.swb.link.Overlay;

import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.MyApp;

/**
 * Delayed cycle restart with false as the last flag. It runs only if the previous screen state
 * still equals the captured tag.
 */
final class OffTimeWidgetRunnable implements Runnable {
    final String expectedTag;
    final String ref;

    OffTimeWidgetRunnable(String expectedTag, String ref) {
        this.expectedTag = expectedTag;
        this.ref = ref;
    }

    @Override
    public void run() {
        AppUtils.log(WidgetsService.TAG, "TimeOut2 offtime", MyApp.previousScreenState);
        if (expectedTag.equals(MyApp.previousScreenState)) {
            WidgetsService.startCycle(ref, expectedTag, false);
        }
    }
}
