/*
 * Handles local broadcasts for the big web-page view, ignoring any whose "id" extra repeats the
 * last one seen, and closes the view on a "close" message.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class BigViewMessageReceiver extends BroadcastReceiver 
{
	final ShowWebPageBigView owner;

	BigViewMessageReceiver(ShowWebPageBigView owner) {
		this.owner = owner;
	}


	public void onReceive(Context context, Intent intent) {
		// Extract data included in the Intent
		Bundle b = intent.getExtras();
		// An intent without extras makes b null here, and one without an "id" extra passes the
		// check below and does nothing beyond logging.
		String message = b.getString("Message");
		AppUtils.log(context, owner.logTag, "mMessageReceiver", message);
		String extra = b.getString("id");   
		if (extra != null)
		{
			// owner.pageUrl doubles as the last seen id, so a repeated broadcast carrying the same
			// id is treated as stale.
			if (!extra.equals(owner.pageUrl))
			{
				if (message.equals("close"))
				{
					owner.finish();
				}	        						        							

				// Runs even after finish() was requested, because finish() only schedules the
				// close and does not return from this method.
				owner.pageUrl = extra;
			}
			else
			{
				AppUtils.log(context, owner.logTag, "SetPieFragment ref", "old intent");
			}
		}
	}
}
