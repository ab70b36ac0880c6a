/*
 * Turns local broadcasts into overlay commands for SlideViewService3. The "Message" extra picks
 * the command, and each branch drives the service through its static views and helpers or through
 * the instance held here. Some commands read a second extra, "ref" or "data", that names a widget
 * group or carries list data.
 */
package com.ralnerel.swb.link.Overlay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ralnerel.swb.smartwearapp.AppUtils;

class SlideMessageReceiver extends BroadcastReceiver {

    /**
     * Service that registered this receiver; it is needed for instance-only members such as
     * gridAppsView and the widget-group update methods.
     */
    final SlideViewService3 service;

    SlideMessageReceiver(SlideViewService3 pService) {

        super();

        this.service = pService;
    }

    public void onReceive(Context context, Intent intent) {

        // The command name; every branch compares it with equals, so matching is exact and
        // case-sensitive.
        String data = intent.getStringExtra("Message");

        AppUtils.logWithContext(context, SlideViewService3.TAG, "message", data);

        if (data.equals("open")) {
            SlideViewService3.openWidgetPager();
        } else if (data.equals("close")) {
            SlideViewService3.pagerView.setVisibility(View.GONE);
            SlideViewService3.hideAllItems();
        } else if (data.equals("closescreenoff")) {
            // On screen-off the pager always hides. The media player stays visible only when the
            // "ismediaplayeroffenabled" preference is true, and it is told about the screen-off
            // either way.
            SlideViewService3.pagerView.setVisibility(View.GONE);
            if (!AppUtils.getBooleanPref(context, "ismediaplayeroffenabled", false) && SlideViewService3.mediaPlayerView != null) {
                SlideViewService3.mediaPlayerView.setVisibility(View.GONE);
            }

            if (SlideViewService3.mediaPlayerView != null) {
                SlideViewService3.mediaPlayerView.onScreenOff();
            }

            SlideViewService3.hideAllItems();
        } else if (data.equals("openmediaplayer")) {
            service.openMediaPlayer();
        } else if (data.equals("openwidgetgroup")) {

            String newdata = intent.getStringExtra("ref");
            SlideViewService3.openWidgetGroup(newdata);
        } else if (data.equals("openGridApps")) {

            // Removing before adding re-attaches the view with the shared layoutParams; addView on
            // a view that is already attached would throw.
            SlideViewService3.windowManager.removeViewImmediate(service.gridAppsView);
            SlideViewService3.windowManager.addView(service.gridAppsView, SlideViewService3.layoutParams);

            service.gridAppsView.setVisibility(View.VISIBLE);

        } else if (data.equals("closeGridApps")) {

            service.gridAppsView.setVisibility(View.GONE);

        } else if (data.equals("updateWidgetGroup")) {

            String newdata = intent.getStringExtra("ref");
            service.refreshWidgetGroup(newdata);

        } else if (data.equals("reset")) {

            SlideViewService3.windowManager.removeViewImmediate(SlideViewService3.pagerView);
            SlideViewService3.windowManager.addView(SlideViewService3.pagerView, SlideViewService3.layoutParams);

            // The media player is re-shown only if it was marked shown before and the "magnet"
            // preference equals "1"; otherwise only the pager is re-attached.
            if(SlideViewService3.mediaPlayerView!=null && SlideViewService3.mediaPlayerView.shown & AppUtils.getStringPref(context, "magnet", "0").equals("1")) {
                SlideViewService3.mediaPlayerView.setShown(true);
                SlideViewService3.windowManager.removeViewImmediate(SlideViewService3.mediaPlayerView);
                SlideViewService3.windowManager.addView(SlideViewService3.mediaPlayerView, SlideViewService3.layoutParams);
                SlideViewService3.mediaPlayerView.setVisibility(View.VISIBLE);

                AppUtils.sendEvent(context, "Mediaplayerstarted");
            }
        } else if (data.equals("newItemPageSet")) {

            // The old pager is released before a new one replaces it; createPagerView leaves the
            // new pager hidden (GONE).
            if (SlideViewService3.pagerView != null) {
                SlideViewService3.pagerView.release();
            }

            SlideViewService3.createPagerView();

        } else if (data.equals("updateWidgetGroupList")) {
            String widgetList = intent.getStringExtra("data");
            service.updateWidgetGroupList(widgetList);
        }

    }
}
