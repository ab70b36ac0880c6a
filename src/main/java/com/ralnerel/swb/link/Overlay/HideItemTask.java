package com.ralnerel.swb.link.Overlay;

import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.MyApp;

/**
 * Timed hide for one SlideItemView, posted by scheduleAutoHide.
 */
final class HideItemTask implements Runnable {

    /**
     * Screen state captured when the hide was scheduled.
     */
    final String message;
    final SlideItemView item;

    HideItemTask(String message, SlideItemView item) {
        this.message = message;
        this.item = item;
    }

    @Override
    public void run() {

        AppUtils.log(SlideViewService3.TAG, "TimeOut2 offtime", MyApp.previousScreenState);

        /* hide only if the screen state is still the one seen when scheduling */
        if (message.equals(MyApp.previousScreenState)) {
            SlideViewService3.hideItemView(item);
        }
    }

}
