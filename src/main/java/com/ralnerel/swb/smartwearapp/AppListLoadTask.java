/*
 * Builds the list of launchable apps that is shared between phone and watch, caches a 128x128 icon
 * for each entry, and sends or announces the list when it changes. Each installed package is
 * queried for its MAIN/LAUNCHER activities, and each activity found becomes one AppItem JSON
 * string added to newlist with the "::oneapp::" marker. On a watch, the clock app's activities are
 * added with fixed names and icons. The result is stored under the key prefix plus "AllApp",
 * compared with the previous value to decide whether to send it, and the running and update flags
 * are cleared at the end.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.ralnerel.swb.link.items.AppItem;

import java.util.ArrayList;
import java.util.List;

final class AppListLoadTask extends AsyncTask<Void,Void,Void> {

    final Context context;

    AppListLoadTask(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Starts empty and grows by one AppUtils.appendItem call per accepted activity, so a
        // device with no launchable apps ends with an empty list.
        String newlist = "";
        PackageManager packageManager = context.getPackageManager();

        ArrayList<ApplicationInfo> installedAppList = (ArrayList<ApplicationInfo>) packageManager.getInstalledApplications(0);
        String source = AppUtils.getSourceTag(context);
        int size;
        Intent launchIntent;
        String label;
        String appPackage;
        String appClass;
        Intent resolve;
        List<ResolveInfo> resInfo;
        ApplicationInfo appInfo;

        // Defaults to true, so the first run writes every icon again. It is set to false before
        // this method ends, so later runs write only icons that hasIcon reports missing.
        Boolean reload4b =  AppUtils.readBoolean(context, "reloadicon4b", true);

        // A package can have several launcher activities, and each one gives its own item with the
        // same package and a different class.
        for (size = 0; size < installedAppList.size(); size++) {
            appInfo = installedAppList.get(size);
            // Intent pour lancer l'application
            launchIntent = packageManager.getLaunchIntentForPackage(appInfo.packageName);

            resolve = new Intent();
            resolve.addCategory(Intent.CATEGORY_LAUNCHER);
            resolve.setAction(Intent.ACTION_MAIN);
            resolve.setPackage(appInfo.packageName);
            resInfo = packageManager.queryIntentActivities(resolve, 0);

            if (resInfo.size() > 0) {
                for (ResolveInfo aResInfo : resInfo) {

                    // A package with no launch intent is skipped, even when the LAUNCHER query
                    // found activities for it.
                    if (launchIntent != null) {
                        label = aResInfo.loadLabel(context.getPackageManager()).toString();
                        appPackage = appInfo.packageName;
                        appClass = aResInfo.activityInfo.name;
                        // The non-short-circuit "|" means hasIcon is called for every activity,
                        // even when reload4b already forces the icon to be written.
                        if (!AppUtils.hasIcon(context, appPackage, appClass) | reload4b) {
                            Drawable d;
                            // These three cases take the activity's own icon, and every other app
                            // takes its package icon from AppUtils.loadPackageIcon. When neither
                            // gives a drawable, no icon is saved, but the item is still listed.
                            if (appClass.startsWith("com.motorola.omni")) {
                                d = aResInfo.loadIcon(context.getPackageManager());
                            } else if (appClass.startsWith("com.google.android.gms.mdm.RingMyPhoneActivity")) {
                                d = aResInfo.loadIcon(context.getPackageManager());
                            } else if (appPackage.startsWith("com.google.android.wearable.app")) {
                                d = aResInfo.loadIcon(context.getPackageManager());
                            } else {
                                d = AppUtils.loadPackageIcon(context, appPackage);
                            }
                            if (d != null) {
                                Bitmap myBitmap = (AppUtils.drawableToBitmap(d));
                                // Every icon is stretched to exactly 128x128 with filtering, so a
                                // 96x72 source loses its aspect ratio.
                                Bitmap scaledBitmap = Bitmap.createScaledBitmap(myBitmap, 128, 128, true);
                                AppUtils.saveAppIcon(context, appPackage, appClass, scaledBitmap);
                            }
                        }
                        // The label comes from the activity rather than the package, so two
                        // activities of one app can appear under different names.
                        newlist = AppUtils.appendItem(newlist, "::oneapp::", new AppItem(label, source, appPackage, appClass).toJsonString());
                    }
                }
            }
        }

        // Runs only on a watch. The query sets only the package, with no action or category.
        if (AppUtils.isWatch(context)) {
            String packName = "com.google.android.deskclock";
            try {
                ApplicationInfo app = packageManager.getApplicationInfo(packName, 0);
                label = packageManager.getApplicationLabel(app).toString();
                resolve = new Intent();
                resolve.setPackage(app.packageName);
                resInfo = packageManager.queryIntentActivities(resolve, 0);

                if (resInfo.size() > 0) {
                    for (ResolveInfo aResInfo : resInfo) {
                        String classname;
                        if (label != null) {
                            classname = aResInfo.loadLabel(context.getPackageManager()).toString();
                            appPackage = app.packageName;
                            appClass = aResInfo.activityInfo.name;
                            // Three known activities get localized names from resources, and any
                            // other activity keeps its loaded label; StopwatchActivity gets a
                            // bundled icon below but no resource name.
                            if (appClass.equals("com.google.android.deskclock.SetAlarmActivity")) {
                                classname = context.getString(R.string.setalarm);
                            }
                            if (appClass.equals("com.google.android.deskclock.ShowAlarmsActivity")) {
                                classname = context.getString(R.string.showalarms);
                            }
                            if (appClass.equals("com.google.android.deskclock.SetTimerActivity")) {
                                classname = context.getString(R.string.settimer);
                            }
                            // Only the four named activities have a bundled icon, so for any other
                            // activity icon2 stays null and nothing is saved.
                            if (!AppUtils.hasIcon(context, appPackage, appClass) | reload4b) {
                                Bitmap icon2 = null;
                                if (appClass.equals("com.google.android.deskclock.SetAlarmActivity")) {
                                    icon2 = AppUtils.loadIconBitmap(context, "SetAlarmActivity");
                                }
                                if (appClass.equals("com.google.android.deskclock.ShowAlarmsActivity")) {
                                    icon2 = AppUtils.loadIconBitmap(context, "ShowAlarmsActivity");
                                }
                                if (appClass.equals("com.google.android.deskclock.SetTimerActivity")) {
                                    icon2 = AppUtils.loadIconBitmap(context, "SetTimerActivity");
                                }
                                if (appClass.equals("com.google.android.deskclock.StopwatchActivity")) {
                                    icon2 = AppUtils.loadIconBitmap(context, "StopwatchActivity");
                                }
                                if (icon2 != null) {
                                    Bitmap newIcon = Bitmap.createScaledBitmap(icon2, 128, 128, true);
                                    AppUtils.saveAppIcon(context, appPackage, appClass, newIcon);
                                }
                            }
                            // The source is the fixed string "watch" rather than the tag from
                            // getSourceTag used for the other entries.
                            newlist = AppUtils.appendItem(newlist, "::oneapp::", new AppItem(classname, "watch", appPackage, appClass).toJsonString());
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        // Cleared before the save below, so the next run reuses stored icons unless something sets
        // the flag again.
        AppUtils.saveBoolean(context, "reloadicon4b", false);

        // Compares with the last stored list, e.g. an unchanged set of apps gives false.
        Boolean send = !AppUtils.getString(context, AppUtils.getKeyPrefix(context) + "AllApp", "").equals(newlist);
        // Saves and propagates the list when it changed, when this was a full icon reload, or when
        // the "sendappsdata" flag requests it.
        if ((send | reload4b) | AppUtils.getFlag("sendappsdata",false)) {
            AppUtils.saveString(context, AppUtils.getKeyPrefix(context) + "AllApp", newlist);
            if (AppUtils.isWatch(context)) {
                if (AppUtils.checkBoolean(context, "firstwearrun", true)) {
                    AppUtils.setBoolean(context, "firstwearrun", false);
                }
                // The whole list goes to the watch as one message prefixed with "remoteallApp/".
                AppUtils.sendToWatch(context, "remoteallApp/" + newlist);
                AppUtils.setBoolean(context, "firststartdone", true);
            } else if (AppUtils.isPhone(context)) {
                AppUtils.notifyActivity("SelectShorCutActivity", "appupdatedone");
            }
        }
        // Moves the start activity to its next step while the "AppInstalled" flag is not set.
        if (!AppUtils.getFlag("AppInstalled",false)) {
            AppUtils.notifyActivity("StartActivity", "NextInstallStep");
        }
        // These flags are cleared on every path that reaches the end, including the one where
        // nothing was sent.
        AppUtils.saveBoolean(context, "updateapplistdatarunning", false); // fin du traitement de la liste
        AppUtils.saveBoolean(context, "applistmustbeupdated", false);
        AppUtils.setFlag("sendappsdata",false);

        return null;
    }



}
