/*
 * Handles local broadcasts sent to the brightness dialog, choosing the action from the Message
 * extra. An update message reloads the levels. A favicon message assigns an icon to the current
 * preset. Any other message is ignored.
 */
package com.ralnerel.swb.link.brightness;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralnerel.swb.smartwearapp.AppUtils;

class BrightnessReceiver extends BroadcastReceiver {
	final SetBrightnessDialog dialog;
	BrightnessReceiver(SetBrightnessDialog arg1) {
		super();
		this.dialog = arg1;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		String msg=intent.getStringExtra("Message");
		AppUtils.logMessage(context,dialog.tag,"Message",msg);
		switch(msg){
			case "update":
				dialog.onUpdate();
				break;
			case "favicon":
				// Stores the icon name on the current preset and saves it. It then redraws the
				// sliders, the preset icon and the favourites grid so they show the saved preset.
				final String iconName=intent.getStringExtra("iconname");
				AppUtils.logInfo(dialog.tag,"onReceive iconname",iconName);
				dialog.currentFavorite.setContactData(iconName);
				AppUtils.saveBrightFav(dialog.currentFavorite);
				dialog.applyLevels();
				dialog.broadcastUpdate();
				break;
		}
	}
}
