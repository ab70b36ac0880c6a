package com.ralnerel.swb.link.Receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ralnerel.swb.link.notifications.LocalContact;
import com.ralnerel.swb.link.notifications.WearNotification;
import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.MyApp;
import com.ralnerel.swb.smartwearapp.R;

import java.util.List;

public class ListenToNotifications extends BroadcastReceiver {
	private String tag = "ListenToNotifications";
	@Override
	public void onReceive(Context context, Intent intent) {
		AppUtils.log(context,tag,"ListenToNotifications","ListenToNotifications");
		// The listener's "list" command answers on this action with "notification_event" lines,
		// which are no notification.
		if (intent.hasExtra("notification_event")) return;
		
		if (AppUtils.isSettingEnabled(context,"enableswapp",true )){		
			
			String settings2path = context.getString(R.string.settings2path);
			Log.v("tag ", "ListenToNotifications");
			String app = intent.getStringExtra("notification_packageName");
	        String titre = intent.getStringExtra("notification_Title");
	        String text = intent.getStringExtra("notification_Text");
	        String contactname = intent.getStringExtra("contactname");
	        if (contactname==null)
	        {
	        	contactname="";
	        }
	        
	        String EXTRA_PICTURE = intent.getStringExtra("EXTRA_PICTURE");
	        if (EXTRA_PICTURE==null)
	        {
	        	EXTRA_PICTURE="";
	        }else{
	        	if (EXTRA_PICTURE.equals("1"))
	        	{
	        		EXTRA_PICTURE=MyApp.getPicture();
	        	}
	        	 
	        }
	        
	        String EXTRA_LARGE_ICON = intent.getStringExtra("EXTRA_LARGE_ICON");
	        if (EXTRA_LARGE_ICON==null)
	        {
	        	EXTRA_LARGE_ICON="";
	        }else{
	        	if (EXTRA_LARGE_ICON.equals("1"))
	        	{
	        		EXTRA_LARGE_ICON=MyApp.getLargeIcon();
	        	}
	        	 
	        }
	        
	        
	         
	        AppUtils.log(context,tag,"contactnames0",contactname);
	        
	        AppUtils.log(context,tag,"app",app);
	        AppUtils.log(context,tag,"titre",titre);
	        AppUtils.log(context,tag,"text",text);
	        if (contactname.equals(""))
	        {
		        LocalContact contactT = AppUtils.findContact(context,titre +text );
		        
		        if (contactT!=null)
		        {
		        	if (!contactT.isSentToWear() ){
		        		AppUtils.sendPath(context,"NewContact/"+contactT.getContactId() );
		        	}
		        	contactname = contactT.getDisplayName();
		        }
	        }
	        AppUtils.log(context,tag,"contactnames1",contactname);
	        
        List <LocalContact> listC = AppUtils.findContacts(context,titre,
                    text);
        for (LocalContact contact : listC) {
            if (contact!=null)
            {
            	
            	if (!contact.isSentToWear() ){
            		AppUtils.sendPath(context,"NewContact/"+contact.getContactId() );
            	}
            	
                contactname=AppUtils.appendValue(contactname, ";", contact.getDisplayName());
            }  
        }
        AppUtils.log(context,tag,"contactnames2",contactname);
  
        // put the last contact name first
        if (!contactname.equals(""))
        {
        	String [] nameList= AppUtils.split(contactname, ";");
            String currentContact=nameList[nameList.length-1];
            
           

            contactname = currentContact ;
            for (int i=0;i<nameList.length;i++)
            {  
                if (!nameList[i].equals(currentContact))
                {
                	contactname = contactname +";" + nameList[i];
                }
               
            }  
        }
        
        AppUtils.log(context,tag,"contactnames3",contactname);
         
        
        String fwdnotifenabledapps= AppUtils.getForwardedApps(context);
        AppUtils.log(context,tag,"app "+app,fwdnotifenabledapps);
        
        if (app.equals("com.cloudmagic.android.HomeScreenActivity"))
        {
        	app="com.cloudmagic.mail";
        }
        
        Boolean previousNotif = !AppUtils.getPrefString(context,"lastnotifromapp2"+app,"").equals(titre+"/"+text );   
        previousNotif =previousNotif | !EXTRA_PICTURE.equals("")|text.equals("whatsappimage");
        AppUtils.logBoolean(context,tag,"test", previousNotif );
        
        boolean fwdnotifenabled = AppUtils.getPrefBoolean(context,"fwdnotifenabled",false);
        fwdnotifenabled = fwdnotifenabled & fwdnotifenabledapps.contains(app);
        Boolean showImagePopupEnabled =!EXTRA_PICTURE.equals("") & AppUtils.getPrefBoolean(context,"showimagepopupenabled",false);
		if ((fwdnotifenabled | showImagePopupEnabled) & previousNotif ){
			 AppUtils.setPrefString(context,"lastnotifromapp2"+app,titre+"/"+text);
			 final WearNotification tempWearNotification = new WearNotification(AppUtils.getTimestamp()+app,"app", app,
					 titre,
					 text,
					 contactname, 
					 Long.parseLong(AppUtils.getTimestamp()), 
					 EXTRA_PICTURE,
					 EXTRA_LARGE_ICON);
		    
			 	AppUtils.saveNotification(context, tempWearNotification);
		        AppUtils.sendNotification(context, tempWearNotification);
		        AppUtils.showNotification(context, tempWearNotification);
		        AppUtils.log(context,tag,"Notification sent ",titre);
			
		}
        }
        else{
        	AppUtils.logNotice(context, "lisent to notif no enabled");
        }
		
	}
}
