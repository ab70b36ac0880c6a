/*
 * When the launcher setting is on, it records the device type once and then either opens
 * WearActivity2 on a wear device or starts ScreenOnOffService when that service is not already
 * running. The device type is detected only while the stored value is still "-1".
 */
package com.ralnerel.swb.link.Receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.WearActivity2;

public class SchedulerLauncher extends BroadcastReceiver {
	private String logTag = "";
	@Override
	public void onReceive(Context context, Intent intent) {
		AppUtils.logEvent(context, logTag, "SchedulerLauncher", "launcherwear");

		if (AppUtils.isLauncherEnabled(context)) {
			String devicetype = AppUtils.getPrefString(context, "devicetype", "-1");
			if (devicetype.equals("-1")) {
				// Masking uiMode with the type mask isolates the device type, which is then
				// compared with the watch type; "2" is stored for a watch and "0" otherwise.
				boolean isSmartWatch = (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK)==Configuration.UI_MODE_TYPE_WATCH;
				if (isSmartWatch) {
					AppUtils.setPrefString(context, "devicetype", "2");
				} else {
					AppUtils.setPrefString(context, "devicetype", "0");
				}
			}
			
			if (AppUtils.isWearDevice(context)) {
				// Before the wear UI opens, both ultra-dark switches and the panels flag are
				// cleared and the app list is marked for update.
				AppUtils.setPrefBoolean(context, "ultradarkoffswitch", false);
				AppUtils.setPrefBoolean(context, "ultradarkonswitch", false);
				AppUtils.setSettingBoolean("mustupdateapplist", true);

				AppUtils.logEvent(context, logTag, "SchedulerLauncher", "WearActivity");
				AppUtils.setPrefBoolean(context, "doshowpanels", false);

				Intent toUILaunch = new Intent(context, WearActivity2.class);
				// NEW_TASK is required to start an activity from a receiver context, which has no
				// task of its own.
				toUILaunch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(toUILaunch);
			} else {
				boolean srvc = AppUtils.isServiceRunning(context, ScreenOnOffService.class);
				if (!Boolean.valueOf(srvc)) {
					Intent service = new Intent(context,
							ScreenOnOffService.class);
					context.startService(service);
				}
				AppUtils.logTrace("PhoneActivity",
						"StartHarmonyService");
			}

		}

	}

}
