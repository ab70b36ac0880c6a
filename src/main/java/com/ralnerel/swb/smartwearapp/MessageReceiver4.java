/*
 * Broadcast receiver that drives PhoneActivity through two intent formats. Intents with a Message
 * extra carry a string command plus an id: a command runs only when its id differs from
 * activity.pendingText, and the id is then stored, so a redelivered intent is dropped. Intents
 * without Message carry an integer action code, several of which repeat string commands such as
 * starting or stopping SOS and location. Both paths set activity fields like sosStarted and
 * sendLocationToSettings, which LocationAddressListener reads when an address arrives.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.ralnerel.swb.link.Overlay.SlideViewService2;
import com.ralnerel.swb.link.Receivers.HarmonyService;

class MessageReceiver4 extends BroadcastReceiver {
    final PhoneActivity activity;

    MessageReceiver4(PhoneActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every broadcast handled here is expected to carry extras; whether Message is present
        // chooses between the string and the integer path.
        Bundle extras = intent.getExtras();
        String message = extras.getString("Message");
        AppUtils.logDebug(context, PhoneActivity.tagName, "mMessageReceiver", message);
        if (message != null) {

            String id=extras.getString("id");
            // Without an id, the intent is only logged as old, so senders of string commands must
            // include one.
            if (id != null) {


                // Only the last id seen is compared: the ids A, A run the command once, but A, B,
                // A run A twice.
                if (!id.equals(activity.pendingText)) {
                    switch (message) {
                        // Opens the time picker and also launches SelectTaskerActivity with
                        // iconref editicon, the same launch as the next case.
                        case "showtimepicker":
                            activity.showTimePicker();
                            AppUtils.startActivityWith(context, SelectTaskerActivity.class,
                                    "iconref", "editicon");
                            break;

                        case "SelectTaskerActivity":
                            AppUtils.startActivityWith(context, SelectTaskerActivity.class, "iconref",
                                    "editicon");
                            break;

                        case "SelectNotifSoundActivity":
                            // The parent extra from this intent is forwarded unchanged.
                            AppUtils.startActivityWith(context, SelectNotifSoundActivity.class,
                                    "parent", extras.getString("parent"));
                            break;
                        // The remaining commands are matched one by one with equals. A command
                        // matching none of them does nothing, but still updates pendingText below.
                        default:
                            if (message.equals("ishomeSet")) {
                                activity.showHomeDialog();
                            } else if (message.equals("SOS")) {
                                activity.startSOS();
                            } else if (message.equals("closeSWS")) {
                                activity.finish();
                            } else if (message.equals("refreshfragment")) {
                                activity.reloadFragment();
                            } else if (message.equals("refreshfragmenttype")) {
                                String data = extras.getString("data");
                                AppUtils.logDebug(PhoneActivity.tagName, "refreshfragmenttype data", data);
                                activity.refreshFragment(data);
                            } else if (message.equals("editplayeron")) {
                                activity.showFragment("SetMusicPlayerFragment");
                            } else if (message.equals("editplayeroff")) {
                                activity.showFragment("SetMusicPlayerFragmentOff");
                            } else if (message.equals("goback")) {
                                // Goes back to the fragment name kept in the static
                                // previousFragment.
                                activity.showFragment(PhoneActivity.previousFragment);
                            } else if (message.equals("StartHarmonyService")) {
                                activity.startService(new Intent(context, HarmonyService.class));
                            } else if (message.equals("finish")) {
                                activity.finish();
                            } else if (message.equals("showsetwidgetgroups")) {
                                activity.showFragment("SetWidgetGroupsFragment");
                            } else if (message.equals("SetWebPageActivity")) {
                                activity.startService(new Intent(context, SlideViewService2.class));
                            } else if (message.equals("editwidgetgroup")) {
                                // The ref extra is stored under currentWidgetGroup before
                                // SetWidgetsFragment is shown; newwidgetgroup below does the same.
                                AppUtils.putString(context, "currentWidgetGroup",
                                        extras.getString("ref"));
                                activity.showFragment("SetWidgetsFragment");
                            } else if (message.equals("editwebpage")) {
                                AppUtils.putString(context, "currentwebpage",
                                        extras.getString("ref"));
                                activity.showFragment("SetWebPageFragment");
                            } else if (message.equals("newwidgetgroup")) {
                                AppUtils.putString(context, "currentWidgetGroup",
                                        extras.getString("ref"));
                                activity.showFragment("SetWidgetsFragment");
                            } else if (message.equals("SetSmartGroupFragment")) {
                                AppUtils.putString(context, "currentSmartGroup",
                                        extras.getString("ref"));
                                activity.showFragment("SetSmartGroupFragment");
                            } else if (message.equals("SelectSmartGroupFragment")) {
                                activity.showFragment("SelectSmartGroupFragment");
                            } else if (message.equals("newwebpage")) {
                                // Unlike editwebpage, which stores the ref extra, this writes an
                                // empty currentwebpage before showing SetWebPageFragment.
                                AppUtils.putString(context, "currentwebpage", "");
                                activity.showFragment("SetWebPageFragment");
                            } else if (message.equals("StopSOS")) {
                                activity.stopSOS();
                            } else if (message.equals("startGPS")) {
                                // Clearing both flags means the next address result is only saved.
                                // startGPSforSettings below also sets sendLocationToSettings, so
                                // that result is reported to SelectSosContactsActivity.
                                activity.sosStarted = false;
                                activity.sendLocationToSettings = false;
                                activity.startLocation(context);
                            } else if (message.equals("startGPSforSettings")) {
                                activity.sosStarted = false;
                                activity.sendLocationToSettings = true;
                                activity.startLocation(context);
                            } else if (message.equals("sendLoctoSettings")) {
                                // Only sets the flag, without starting location; the next address
                                // result is then reported to settings.
                                activity.sendLocationToSettings = true;
                            } else if (message.equals("stopGPS")) {
                                // Both flags are reset before stopLocation, so no pending SOS or
                                // settings report remains.
                                activity.sosStarted = false;
                                activity.sendLocationToSettings = false;
                                activity.stopLocation();
                            } else if (message.equals("getCurrentWeather")) {
                                String city = extras.getString("location");
                                String latlng = extras.getString("latlng");

                                // latlng must be two numbers joined by a semicolon: 48.1;11.5
                                // gives lat 48.1 and lng 11.5. A missing extra, no semicolon or
                                // non-numeric text throws here.
                                String[] latlngarray = latlng.split(";");

                                Double lat = Double.parseDouble(latlngarray[0]);
                                Double lng = Double.parseDouble(latlngarray[1]);


                                LatLng latlng2 =new LatLng(lat,lng);
                                // Current and forecast weather are requested with the same city
                                // name and coordinates.
                                WeatherFetcher.getCurrentWeather(context, city,latlng2);
                                WeatherFetcher.getForecastWeather(context, city,latlng2);

                            } else if (message.equals("startActivity")) {
                                String classe = extras.getString("classe");
                                AppUtils.logDebug(PhoneActivity.tagName, "startActivity classe", classe);

                                // classe picks the activity to open and its fixed extras. An
                                // unlisted value opens nothing, and a missing classe extra throws
                                // at equals.
                                if (classe.equals("SelectDefTouchAreaType")) {

                                    AppUtils.startActivityWith(context, SelectDefTouchAreaType.class,
                                            "action", "init");
                                } else if (classe.equals("SetWidgetBehaviourActivityNew")) {
                                    // Opens SetWidgetBehaviourActivity, forwarding the isnew extra
                                    // under the key new.
                                    AppUtils.startActivityWith(context, SetWidgetBehaviourActivity.class,
                                            "new", extras.getString("isnew"));
                                } else if (classe.equals("SelectAppsActivityVibrate")) {

                                    AppUtils.startActivityWith(context, SelectAppsActivity.class,
                                            "action", "vibrate");
                                } else if (classe.equals("SelectAppsActivityfwd")) {
                                    AppUtils.startActivityWith(context, SelectAppsActivity.class,
                                            "action", "fwd");
                                } else if (classe.equals("EditIconActivity")) {
                                    // Both EditIconActivity variants forward iconref and differ
                                    // only in the action value, itempanel or addwidget.
                                    AppUtils.startActivityWith(context, EditIconActivity.class,
                                            "iconref", extras.getString("iconref"), "action", "itempanel");
                                } else if (classe.equals("EditIconActivityaddwidget")) {
                                    AppUtils.startActivityWith(context, EditIconActivity.class,
                                            "iconref", extras.getString("iconref"), "action", "addwidget");
                                }

                            } else if (message.equals("olddirmoved")) {
                                // nothing to do for this message
                            } else if (message.equals("olddirmoved")) {

                            }
                            break;
                    }
                }
                // Stored whether or not a command matched, so the next intent with this id is
                // skipped.
                activity.pendingText = id;
            } else {
                // pendingText is left unchanged for intents without an id.
                AppUtils.logDebug(context, PhoneActivity.tagName, "SetPieFragment ref", "old intent");
            }
        } else {
            // getInt returns 0 when action is absent, which matches no case and does nothing.
            int action = extras.getInt("action");
            Log.d(PhoneActivity.logTag, "onReceive: "+String.valueOf(action));
            switch (action) {

                case 1:
                    activity.finish();
                    break;

                case 2:
                    String info=extras.getString("info");
                    Log.d(PhoneActivity.logTag, "SEND_MESSAGE: "+info);
                    // Action 2 needs the info extra; without it, only the debug line above is
                    // written.
                    if (info!=null) {
                        AppUtils.logDebug(context, PhoneActivity.tagName, "SEND_MESSAGE", info);
                        activity.executeTask(info);
                    }
                    break;
                // Codes 9, 14, 10, 11, 12 and 13 mirror the SOS, StopSOS, startGPS,
                // startGPSforSettings, sendLoctoSettings and stopGPS string commands.
                case 9:
                    activity.startSOS();

                    break;
                case 14:
                    activity.stopSOS();

                    break;

                case 4:
                    activity.updateCloudIcon();
                    break;


                case 10:
                    activity.sosStarted=false;
                    activity.sendLocationToSettings=false;
                    activity.startLocation(context);
                    break;

                case 11:
                    activity.sosStarted=false;
                    activity.sendLocationToSettings=true;
                    activity.startLocation(context);
                    break;

                case 12:
                    activity.sendLocationToSettings=true;

                    break;
                case 13:
                    activity.sosStarted=false;
                    activity.sendLocationToSettings=false;
                    activity.stopLocation();
                    break;

                case 7:

                    // checkFirstLaunch(false) runs only until updateRemoteAllAppDataDone is stored
                    // as true; after that, action 7 has no effect.
                    if (!AppUtils.getBoolean(context,"updateRemoteAllAppDataDone",false)) {
                        activity.checkFirstLaunch(false);
                    }
                    break;

                case 8:

                    extras.getString("Data");

                    break;
            }
        }
    }
}
