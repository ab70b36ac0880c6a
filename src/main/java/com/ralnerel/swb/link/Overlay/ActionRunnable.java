/*
 * Runs later to hide a widget group through WidgetsService. It acts only if
 * MyApp.currentScreenState still equals the tag it was created with.
 */
package com.ralnerel.swb.link.Overlay;

import com.ralnerel.swb.link.items.WidgetGroupController;
import com.ralnerel.swb.smartwearapp.MyApp;

final class ActionRunnable implements Runnable {
    final String expectedTag;
    final WidgetGroupController target;

    ActionRunnable(String expectedTag, WidgetGroupController target) {
        this.expectedTag = expectedTag;
        this.target = target;
    }

    @Override
    public void run() {
        // If the screen state changed after this task was queued, the stale task does nothing.
        if (expectedTag.equals(MyApp.currentScreenState)) {
            WidgetsService.hideGroup(target);
        }
    }
}
