/*
 * Runs later to set a widget's visibility from its BehaviorList's on flag. When both isOn and
 * isOnSetting hold, it also asks the service to schedule an auto-hide after getOnCount, passing
 * the service's current lastTime.
 */
package com.ralnerel.swb.link.Overlay;

import com.ralnerel.swb.link.items.BehaviorList;

class WidgetUpdateRunnable implements Runnable {
    final WidgetsService service;
    final OverlayListener widget;
    final BehaviorList info;

    WidgetUpdateRunnable(WidgetsService service, OverlayListener widget, BehaviorList info) {
        this.service = service;
        this.widget = widget;
        this.info = info;
    }

    @Override
    public void run() {
        service.updateWidgetVisibility(widget, info.isOn());
        if (info.isOn() && info.isOnSetting())
            service.scheduleAutoHide(widget, info.getOnCount(), service.lastTime);
    }
}
