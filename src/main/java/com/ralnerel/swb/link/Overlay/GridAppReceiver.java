/*
 * Handles local broadcasts for the app grid overlay by the "Message" extra, skipping repeats by
 * their "id" extra. A "refresh" parses a display style from the "data" extra, stores it in the
 * shared static grid configuration and reapplies the background, rebuilding the grid only when the
 * style differs. "open", "refreshlist" and "action" delegate to the overlay or to GridAppView's
 * static methods.
 */
package com.ralnerel.swb.link.Overlay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ralnerel.swb.link.items.DisplayStyle;
import com.ralnerel.swb.smartwearapp.AppUtils;

class GridAppReceiver extends BroadcastReceiver
{
    final GridAppView overlay;

    GridAppReceiver(GridAppView inOverlayGridAppView)
    {
        super();
        overlay = inOverlayGridAppView;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String message = intent.getStringExtra("Message");
        Log.d("GridAppView", "Got message: " + message);

        AppUtils.logMessage(GridAppView.logTag, "message", message);

        String intentId = intent.getStringExtra("id");

        // A broadcast whose id equals the last handled id is logged as an old intent and ignored;
        // any other id is handled.
        if (!intentId.equals(overlay.lastIntentId))
        {
            switch (message)
            {
                case "refresh":
                    String refreshbase = intent.getStringExtra("data");

                    AppUtils.refreshAction(context, GridAppView.action);

                    AppUtils.logEvent(context, GridAppView.logTag, "refresh", refreshbase);

                    boolean equalsLayout;

                    // The new style is built first so it can be compared with the current static
                    // configuration before replacing it.
                    DisplayStyle tempLayout = new DisplayStyle(refreshbase);

                    equalsLayout = tempLayout.isSameAs(GridAppView.gridConfig);

                    AppUtils.logBoolean(context, GridAppView.logTag, "equalsLayout", equalsLayout);

                    // A matching style only needs the background reapplied; the configuration
                    // object is still swapped for the new one.
                    if (equalsLayout) {

                        GridAppView.gridConfig = tempLayout;
                        overlay.applyBackground();
                    } else
                    {
                        // The configuration is stored before configureGrid is called, so the
                        // rebuild happens with the new style already in place.
                        GridAppView.gridConfig = tempLayout;
                        GridAppView.configureGrid();

                        overlay.applyBackground();
                    }
                    break;
                case "open":
                    overlay.onSettled();
                    break;
                case "refreshlist":
                    overlay.refreshGrid();
                    break;
                case "action":
                    String action = intent.getStringExtra("action");

                    // applyType runs only when the requested action differs from the current
                    // static action; a repeat of the same action changes nothing.
                    if (!action.equals(GridAppView.action)) {
                        GridAppView.applyType();
                    }
                    break;
            }

            // The id is recorded after the switch, even for messages that matched no case, so the
            // same broadcast delivered again is skipped.
            overlay.lastIntentId = intentId;
        }
        else
        {
            AppUtils.logEvent(context, GridAppView.logTag, "SlideAppView ", "old intent");
        }
    }
}
