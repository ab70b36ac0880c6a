/*
 * Advances the phone-side setup steps when "WearInstalled" or "NextInstallStep" broadcasts arrive,
 * ignoring broadcasts whose "id" matches the last one handled. Each accepted step increments the
 * stored "PhoneInitStep" counter before asking the owner to run the step.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class StartMessageReceiver extends BroadcastReceiver 
{
	final StartActivity owner;

	StartMessageReceiver(StartActivity owner) {
		this.owner = owner;
	}

	public void onReceive(Context context, Intent intent) {
		// Extract data included in the Intent
		Bundle b = intent.getExtras();
        String message = b.getString("Message");
        AppUtils.log(context, owner.tag, "mMessageReceiver", message);
        String extra = b.getString("id");   
        // Broadcasts without an "id" extra are logged and otherwise ignored.
        if (extra != null)
        {
	        if (!extra.equals(owner.lastId))
	        {        
	        	if (message.equals("WearInstalled"))
	            {
	        		
	        		// The counter defaults to 1 when unset, so the first accepted message stores 2
	        		// before runInitStep reads it.
	        		int counter = AppUtils.getIntSetting("PhoneInitStep", 1);
	        		counter++;
	        		AppUtils.setIntSetting("PhoneInitStep", counter);
	        		owner.runInitStep();
	            }
	        	else if (message.equals("NextInstallStep"))
	            {        		
	        		int counter = AppUtils.getIntSetting("PhoneInitStep", 1);
	        		counter++;
	        		AppUtils.setIntSetting("PhoneInitStep", counter);
	        		owner.runInitStep();
	            }	        	
	        	// Any new id is remembered, including one on a message that matched neither
	        	// branch, so a resend with that id is treated as old.
	        	owner.lastId = extra;
	        }
	        else
	        {
	        	AppUtils.log(context, owner.tag, "TestActivity ref", "old intent");
	        }
        }
	}
}
