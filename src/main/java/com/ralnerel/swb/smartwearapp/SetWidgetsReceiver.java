/*
 * Routes local broadcasts to SetWidgetsFragment, picking the action by the "Message" extra. Each
 * intent must carry an "id", and one equal to fragment.lastIntentId is only logged, so each
 * message runs once. Many branches first put the edited widget from AppUtils.getEditedWidget into
 * fragment.widget, then call the fragment method that works on it.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class SetWidgetsReceiver extends BroadcastReceiver {
    final SetWidgetsFragment fragment;

    SetWidgetsReceiver(SetWidgetsFragment fragment) {


        super();
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle b = intent.getExtras();
        String mes = b.getString("Message");
        AppUtils.log(context, fragment.logTag, "SetWidgetsFragment mMessageReceiver", mes);
        String id = b.getString("id");
        // An intent without an id is logged and then ignored.
        if (id != null) {
            AppUtils.log(context, fragment.logTag, "id", id);
            AppUtils.log(context, fragment.logTag, "intentId", fragment.lastIntentId);
            if (!id.equals(fragment.lastIntentId)) {
                // Stored before any branch runs, so a later intent with this id is sent to the
                // old-intent log.
                fragment.lastIntentId = id;

                // updateref
                if (mes.equals("updateref")) {
                    fragment.reloadGroup();

                } else if (mes.equals("itemiconupdated")) {
                    // Saves the widget, passing false, before the setting panel is shown again.
                    fragment.saveWidget(false);
                    fragment.showWidgetSettingPanel();

                } else if (mes.equals("setIconColor")) {
                    fragment.showWidgetColorPicker();

                } else if (mes.equals("itemicontodelete")) {
                    fragment.deleteWidget();

                } else if (mes.equals("addwidget")) {
                    fragment.onWidgetPicked();

                } else if (mes.equals("editwidget")) {
                    // fragment.widget is refreshed before openWidgetSettings runs, so the settings
                    // open on the edited widget.
                    fragment.widget = AppUtils.getEditedWidget(context);
                    AppUtils.logValue(context, fragment.logTag, "editwidget getx", fragment.widget.getLocationX());
                    fragment.openWidgetSettings();

                } else if (mes.equals("behaviourset")) {
                    fragment.widget = AppUtils.getEditedWidget(context);
                    fragment.panelData.updateOneItemIcon(fragment.widget);

                } else if (mes.equals("setvisibility")) {
                    String visibility = b.getString("visibility");
                    fragment.widget = AppUtils.getEditedWidget(context);
                    // Only the exact string "1" makes the widget visible; any other value, such as
                    // "0", hides it.
                    fragment.setWidgetVisibility(fragment.widget, visibility.equals("1"));

                } else if (mes.equals("deletewidget")) {
                    AppUtils.log(context, fragment.logTag, "deletewidget", "deletewidget");
                    fragment.widget = AppUtils.getEditedWidget(context);
                    fragment.showDeleteWidgetDialog();

                } else if (mes.equals("backfromiconcolor")) {
                    fragment.widget = AppUtils.getEditedWidget(context);
                    fragment.reloadGroup();

                } else if (mes.equals("backkey")) {
                    AppUtils.logMessage(fragment.logTag, "backkey state", fragment.currentPanel);
                    // Back goes from the widget setting panel to the main panel and item page, and
                    // from the behaviour panel to the main panel; any other panel hands the key to
                    // PhoneActivity.
                    switch (fragment.currentPanel) {
                        case "widgetsettinglayout":
                            fragment.showMainPanel();
                            fragment.showItemPage();
                            break;

                        case "behaviour":
                            fragment.showMainPanel();
                            break;


                        default:
                            // Let parent activity handle it
                            AppUtils.sendMessage(context, "PhoneActivity", "Message", "showsetwidgetgroups");
                            break;
                    }

                } else if (mes.equals("clickicon")) {
                    fragment.addWidget();

                } else if (mes.equals("updatebackground")) {
                    String filename = b.getString("filename");
                    fragment.applyUserBackground(filename);

                } else if (mes.equals("updateIconApp")) {
                    // This branch and the weather one read from intent directly; getStringExtra
                    // reads the same extras as b.
                    String appToUpdate = intent.getStringExtra("Apptoupdate");
                    fragment.panelData.updateIconByTag(context, appToUpdate);

                } else if (mes.equals("updateIconWeather")) {
                    String weatherData = intent.getStringExtra("data");
                    fragment.panelData.updateWeather(context, weatherData);

                } else if (mes.equals("updateface")) {
                    String refToUpdate = b.getString("reftoupdate");
                    // The open group's ref is taken before reloadFace, and the background changes
                    // only when it matches "reftoupdate".
                    String activeRef = fragment.widgetGroup.getRef();
                    fragment.widgetGroup.reloadFace(context);
                    // The face's picture becomes the background only when the updated ref is the
                    // group currently open. Faces refresh on every "updateface".
                    if (refToUpdate.equals(activeRef)) {
                        fragment.widgetGroup.setBackground(AppUtils.encodeBitmap(fragment.widgetGroup.getPreviewBitmap(context)));
                        fragment.saveGroup();
                        fragment.refreshBackgroundImage();
                    }
                }

            } else {
                AppUtils.log(context, fragment.logTag, "ref", "old intent");
            }
        }
    }
}
