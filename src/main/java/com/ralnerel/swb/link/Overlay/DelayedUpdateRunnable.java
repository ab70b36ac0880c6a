/*
 * Runs later to hide a widget through WidgetsService. It acts only if service.lastTime still
 * equals the token captured when the task was created, so any change to lastTime makes it do
 * nothing.
 */
package com.ralnerel.swb.link.Overlay;

class DelayedUpdateRunnable implements Runnable {
    final WidgetsService service;
    final long token;
    final OverlayListener widget;

    DelayedUpdateRunnable(WidgetsService service, long token, OverlayListener widget) {
        this.service = service;
        this.token = token;
        this.widget = widget;
    }

    @Override
    public void run() {
        if (token == service.lastTime) service.updateWidgetVisibility(widget, false);
    }
}
