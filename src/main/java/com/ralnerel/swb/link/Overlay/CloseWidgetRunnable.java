/*
 * Delayed task posted by OverlayOneWidgetView.scheduleHide. It hides the widget only if the stored
 * close request is still the one it was made for.
 */
package com.ralnerel.swb.link.Overlay;

import com.ralnerel.swb.smartwearapp.AppUtils;

class CloseWidgetRunnable implements Runnable {
    final OverlayOneWidgetView owner;
    final String timeKey;

    CloseWidgetRunnable(OverlayOneWidgetView owner, String timeKey) {
        this.owner = owner;
        this.timeKey = timeKey;
    }

            @Override
            public void run() {
                // Each scheduleHide call overwrites the stored time, so an older runnable finds a
                // different key and does nothing.
                if (AppUtils.getFlag("CloseOneWidgetView", false)
                        & timeKey.equals(AppUtils.getString("CloseOneWidgetViewTime"))) {
                    owner.hideWidget();
                }
            }
        }
