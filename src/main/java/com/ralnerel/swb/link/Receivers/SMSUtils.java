/*
 * Sends SMS messages and receives their sent and delivered results. sendSms registers a fresh
 * instance of this class for both result actions, sends the message, and schedules a
 * ReceiverUnregisterRunnable to remove it ten seconds later. In onReceive, a send failure with one
 * of the listed error codes sets the "soshasbeensenterror" preference, while successes and
 * cancellations are only logged.
 */
package com.ralnerel.swb.link.Receivers;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.telephony.SmsManager;

import com.ralnerel.swb.smartwearapp.AppUtils;

import java.util.ArrayList;

public class SMSUtils extends BroadcastReceiver {
	private String logTag = "SMSUtils";

	@Override
	public void onReceive(Context context, Intent intent) {
		
		if (intent.getAction().equals("SMS_SENT")) {
			// getResultCode returns the code SmsManager set for this broadcast; codes not listed
			// here have no effect.
			switch (getResultCode()) {
			case Activity.RESULT_OK: {
				AppUtils.logEvent(context, logTag, "RESULT_OK", "RESULT_OK");
				break;
			}
			case SmsManager.RESULT_ERROR_GENERIC_FAILURE: {
				AppUtils.setPrefBoolean(context, "soshasbeensenterror", true);
				break;
			}
			case SmsManager.RESULT_ERROR_NO_SERVICE: {
				AppUtils.setPrefBoolean(context, "soshasbeensenterror", true);
				break;
			}
			case SmsManager.RESULT_ERROR_NULL_PDU: {
				AppUtils.setPrefBoolean(context, "soshasbeensenterror", true);
				break;
			}
			case SmsManager.RESULT_ERROR_RADIO_OFF: {
				AppUtils.setPrefBoolean(context, "soshasbeensenterror", true);
				break;
			}
			}
		} else if (intent.getAction().equals("SMS_DELIVERED")) {
			switch (getResultCode()) {
			case Activity.RESULT_OK: {
				AppUtils.logEvent(context, logTag, "RESULT_OK2", "RESULT_OK");
				break;
			}
			case Activity.RESULT_CANCELED: {
				AppUtils.logEvent(context, logTag, "RESULT_CANCELED", "RESULT_CANCELED");

				break;
			}
			}
		}
	}

	public static boolean hasTelephony(Context context) {
		PackageManager packageManager = context.getPackageManager();
		if (packageManager
				.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
			return true;
		}
		return false;
	}

	public static void sendSms(Context _context, String recipient,
			String messageBody) {
		
		PendingIntent sentPI;
		PendingIntent deliveredPI;

		// ---when the SMS has been sent---
		if (hasTelephony(_context)) {
			// Request code 0 and flags 0 are used for both PendingIntents; they differ only in
			// their action.
			sentPI = PendingIntent.getBroadcast(_context, 0, new Intent(
					"SMS_SENT"), 0);

			// ---when the SMS has been delivered---
			deliveredPI = PendingIntent
					.getBroadcast(_context, 0, new Intent("SMS_DELIVERED"), 0);
			SMSUtils receiver = new SMSUtils();
			_context.registerReceiver(receiver, new IntentFilter("SMS_SENT"));
			_context.registerReceiver(receiver,
					new IntentFilter("SMS_DELIVERED"));
			
			SmsManager sms = SmsManager.getDefault();
			// divideMessage splits a long body into parts, and a single sent intent and a single
			// delivery intent are supplied for them.
			ArrayList<String> parts = sms.divideMessage(messageBody);
			ArrayList<PendingIntent> sentParts = new ArrayList<PendingIntent>();
			sentParts.add(sentPI);
			ArrayList<PendingIntent> deliveryParts = new ArrayList<PendingIntent>();
			deliveryParts.add(deliveredPI);
			sms.sendMultipartTextMessage(recipient, null, parts,
					sentParts, deliveryParts);

			// A Handler created with no arguments posts to the calling thread's looper, so sendSms
			// must be called from a thread that has one.
			Handler handleSms = new Handler();
			handleSms.postDelayed(
					new ReceiverUnregisterRunnable(_context, receiver),
					10 * 1000);
		}
	}
}
