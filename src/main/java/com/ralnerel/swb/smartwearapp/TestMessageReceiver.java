/*
 * Filters test-screen broadcasts by their "id" extra, remembering each new id and logging repeats
 * as old. A "loadfile" message takes no action.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class TestMessageReceiver extends BroadcastReceiver 
{
	final TestActivity owner;

	TestMessageReceiver(TestActivity owner) {
		this.owner = owner;
	}

	public void onReceive(Context context, Intent intent) {
		// Extract data included in the Intent
		Bundle b = intent.getExtras();
        String message = b.getString("Message");
        AppUtils.log(context, owner.tag, "mMessageReceiver", message);
        String extra = b.getString("id");   
        // A broadcast without an "id" extra is ignored after logging.
        if (extra != null)
        {
	        // owner.lastId holds the last accepted id, so only a change of id counts as a new
	        // broadcast.
	        if (!extra.equals(owner.lastId))
	        {        					        			
	        	// The "loadfile" branch is empty, so every new message ends with only the id being
	        	// recorded.
	        	if (message.equals("loadfile"))
	            {        		
	            }
	        	// Recorded for every message with a new id, whatever its text.
	        	owner.lastId = extra;
	        }	      
	        else
	        {
	        	AppUtils.log(context, owner.tag, "TestActivity ref", "old intent");
	        }
        }
	}
}
