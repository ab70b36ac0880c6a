/*
 * Receives local broadcasts for either a TouchAreaWidget or the WidgetsService, fixed by the
 * constructor used. For a widget it only logs the message. For the service it requires an "id"
 * extra and drops a message only when both its id and its message equal the last ones recorded.
 * Otherwise it dispatches on the message to service and panel calls, then records the id and
 * message.
 */
package com.ralnerel.swb.link.Overlay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ralnerel.swb.smartwearapp.AppUtils;

/**
 * Receiver for one TouchAreaWidget, or for the WidgetsService. Every broadcast must carry a
 * "Message" extra, since the code calls equals on it.
 */
class WidgetReceiver extends BroadcastReceiver
    {
/**
 * Exactly one of widget and service is non-null, chosen by the constructor; onReceive branches on
 * service.
 */
final TouchAreaWidget widget;
    final WidgetsService service;
        WidgetReceiver(TouchAreaWidget widget2){
        super();
        widget=widget2;
        service = null;
        }

    WidgetReceiver(WidgetsService service) {
        this.service = service;
        widget = null;
    }
        @Override
        public void onReceive(Context context, Intent intent)
        {
        // Extract data included in the Intent
        String message = intent.getStringExtra("Message");
        if (service != null) {
            onServiceMessage(context, intent, message);
            return;
        }
        Log.d("OneTouchAreaView", "Got message: " + message);
        if(message.equals("update")){
        }
        }

    private void onServiceMessage(Context context, Intent intent, String message) {
        String intentId = intent.getStringExtra("id");
        AppUtils.log(context, WidgetsService.TAG, "WidgetsService message", message);

        // Without an id the message is ignored and nothing is recorded.
        if (intentId != null) {
            // Example: with currentId "5" and pendingAction "update", id "5" with "update" is
            // dropped, while id "5" with "off" or id "6" with "update" is handled. pendingAction
            // must be non-null before the first message with an id.
            boolean correctIntent = (!intentId.equals(service.currentId)) | (!service.pendingAction.equals(message));
            if (correctIntent) {

                if (message.equals("updatewidgets")) {
                    String type = intent.getStringExtra("updatetype");
                    String values = intent.getStringExtra("data");
                    service.notifyChange(type, values);
                } else if (message.equals("updateWidgetGroup")) {
                    String ref = intent.getStringExtra("ref");
                    service.addOrUpdateGroup(ref);
                } else if (message.equals("openwidgetgroup")) {
                    String ref = intent.getStringExtra("ref");
                    WidgetsService.openWidgetGroup(ref);
                } else if (message.equals("closewidgetgroups")) {
                    WidgetsService.closeGroups();
                } else if (message.equals("screenoff")) {
                    WidgetsService.closeGroups();
                    WidgetsService.hidePanel();
                } else if (message.equals("update")) {
                    service.refreshWidgetViews();
                } else if (message.equals("updatefromphone")) {
                    String values = intent.getStringExtra("data");
                    service.reloadWidgets(values);
                } else if (message.equals("updateOneWidgetFromPhone")) {
                    String type = intent.getStringExtra("data");
                    service.addOrReplaceItem(type);
                } else if (message.equals("on")) {
                    // Both ids are parsed as longs, so they must be numeric. Example: currentId
                    // "1000" and id "2500" give 1500, which passes. Id "1800" gives 800 and the
                    // screen-on handling is skipped, though the id is still recorded below.
                    long delta = Long.parseLong(intentId) - Long.parseLong(service.currentId);
                    if (delta > 1000) {
                        //va afiche la notif seulement si ca fait + de 3 sec depuis la ferniere notif qui a active l'ecran
                        service.lastTime = AppUtils.nowMillis();
                        String sinceLastNotif = AppUtils.getPrefString(context, "incomingnotification", "0");
                        long deltaAlo = AppUtils.elapsedSince(sinceLastNotif);
                        // Display is scheduled only when more than 3000 ms have passed since the
                        // time stored under "incomingnotification", which defaults to "0".
                        if (deltaAlo > 3000) service.scheduleDisplay();
                        else {
                            AppUtils.log(context, WidgetsService.TAG, "incomingnotification delai", "too soon");
                        }
                        AppUtils.setPrefBoolean(context, "screenison", true);
                    }
                } else if (message.equals("off")) {
                    service.lastTime = AppUtils.nowMillis();
                    service.updateDisplayedWidgets();
                    AppUtils.setPrefBoolean(context, "screenison", false);
                } else if (message.equals("updateWidgetGroupList")) {
                    String ref = intent.getStringExtra("data");
                    service.updateWidgetGroupList(ref);
                } else if (message.equals("showkb")) {
                    // The first request creates the panel; later ones only show it.
                    if (WidgetsService.panel == null) {
                        service.createPanel(false);
                    } else {
                        service.showPanel();
                    }
                } else if (message.equals("closekb")) {
                    WidgetsService.hidePanel();
                } else if (message.equals("togglekb")) {
                    service.togglePanel();
                } else if (message.equals("showSendMessageView")) {
                    service.showMessagePanel();
                } else if (message.equals("hideSendMessageView")) {
                    service.dismissPanel();
                } else if (message.equals("startMessaging")) {
                    String action = intent.getStringExtra("data");
                    service.showPanelWithAction(action);
                } else if (message.equals("replyToNotif")) {
                    // The panel is shown and switched to the send-message content before its
                    // action and finally its data are set.
                    String data = intent.getStringExtra("data");
                    service.showPanel();
                    WidgetsService.panel.showContent(true, "sendmessage");
                    WidgetsService.panel.setAction("replyToNotif");
                    service.showPanelWithAction("replyToNotif");
                    WidgetsService.panel.setData(data);

                } else if (message.equals("startCustomWebPage")) {
                    service.openWebPanel();
                } else if (message.equals("incomingwebpage")) {
                    service.hideIfVisible();
                } else if (message.equals("closekb")) {
                    service.hideIfShown();
                }
                // Recorded after any handled message, including ones that match no branch.
                service.currentId = intentId;
                service.pendingAction = message;
            } else {
                AppUtils.log(context, WidgetsService.TAG, "ref", "old intent");
            }
        }
    }
        }
