package com.ralnerel.swb.link.Receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class CallReceiver extends BroadcastReceiver {

	private Boolean callActive = false;
	String tag = "CallReceiver";

	public CallReceiver() {
	}

	@Override
	public void onReceive(Context context, Intent arg1) {
		Bundle b = arg1.getExtras();
		
		TelephonyManager telephony = (TelephonyManager) context
			.getSystemService(Context.TELEPHONY_SERVICE);
		telephony.listen(new CallStateListener(this,context),
			PhoneStateListener.LISTEN_CALL_STATE);
	}
	
	
}
