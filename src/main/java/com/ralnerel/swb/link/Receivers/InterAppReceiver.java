package com.ralnerel.swb.link.Receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralnerel.swb.smartwearapp.AppUtils;

public class InterAppReceiver extends BroadcastReceiver {

    private String tag = "";

    @Override
    public void onReceive(Context context, Intent intent) {
    	tag="ShowClockAtStartup";
    	AppUtils.log(context,tag,"ExampleReceiver","ExampleReceiver launcherwear");
		
		final String action = intent.getExtras().getString("Action");
		AppUtils.log(context,tag,"action",action);
    }
}
