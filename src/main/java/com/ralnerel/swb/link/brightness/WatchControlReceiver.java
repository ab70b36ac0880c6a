/*
 * Handles local broadcasts for the watch control dialog. An update message redraws every row, an
 * updatebright message redraws only the luminosity row, and other messages are ignored.
 */
package com.ralnerel.swb.link.brightness;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralnerel.swb.smartwearapp.AppUtils;

class WatchControlReceiver extends BroadcastReceiver {
	final WatchControlDialog dialog;
	WatchControlReceiver(WatchControlDialog arg1) {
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
				dialog.refreshLayouts();
				break;
			// Sent by SetBrightnessDialog.broadcastUpdate after each brightness or preset change
			// that rebuilds its grid.
			case "updatebright":
				AppUtils.setupControlLayout(dialog.luminosityLayout,"watchluminosity");
				break;
		}
	}
}
