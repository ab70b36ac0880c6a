package com.ralnerel.swb.link.Receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.util.Log;

import com.ralnerel.swb.link.notifications.WearNotification;
import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.WearMessageHandler;

public class IncomingSms extends BroadcastReceiver {

    final SmsManager smsManager = SmsManager.getDefault();
    private WearMessageHandler settings = null;
    private String tag = "IncomingSms";
    /*
    * This method will be called when any sms coming in to the phone.
    * The intent will get the all data with the received sms and we have to extracted it.      
    * */
	@Override
	public void onReceive(Context context, Intent intent) {
		
		Bundle bundle = intent.getExtras();
		AppUtils.log(context,tag,"onReceive","onReceive");
		AppUtils.onSmsReceived(context);
		
		if(bundle != null){
 
			try{
				/*
				 * Here we extract sender phone no and the actual message content.       
				*/          
				
				Object[] pdusObj = (Object[]) bundle.get("pdus"); 
		        StringBuilder fullBody = new StringBuilder();
		        String fromNum = null;
		        for (int i=0;i<pdusObj.length; i++)
		        {
		            SmsMessage currentMessage = SmsMessage.createFromPdu((byte[]) pdusObj[i]);                
		            String SenderNo = currentMessage.getDisplayOriginatingAddress();
		            String SMSBody = currentMessage.getDisplayMessageBody();
		            String senderNum = currentMessage.getOriginatingAddress();
		            fullBody.append(SMSBody);
		            fromNum = senderNum;
		        }
		        if (pdusObj.length > 0)
		        {
		            String SMSBody = fullBody.toString();
		            String senderNum = fromNum;
		            
		            
		            WearNotification tempWearNotification = new WearNotification(AppUtils.getTimestamp()+"SMS","app", "SMS",
		                    "SMS",
		                    SMSBody,
		                    senderNum, 
		                    Long.parseLong(AppUtils.getTimestamp()), 
		                    "",
		                    "");
		            AppUtils.saveNotification(context, tempWearNotification);
		            AppUtils.sendNotification(context, tempWearNotification);
		        }
			}catch(Exception e){
					Log.e("SmsReceiver", "Exception smsReceiver" +e);
					
			}
		}
		
		
		
	}
}
