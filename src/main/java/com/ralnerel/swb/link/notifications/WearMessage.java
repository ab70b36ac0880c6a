/*
 * Carries one message as an id, a time, text and a data payload, either built new from the app
 * context or parsed from a received string. serialize writes ::tag::value::tag:: pairs. Because
 * that output always contains ::MessageTime::, the parsing constructor reads it back through the
 * tag branch and reads any other string as JSON with the same four keys.
 */
package com.ralnerel.swb.link.notifications;

import android.content.Context;

import com.ralnerel.swb.smartwearapp.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WearMessage {

	private String messageId;
	private String messageTime;
	private String messageText;
	private String messageData;
	
	public WearMessage(Context cont, String messText, String messData)
	{
		messageId=AppUtils.newMessageId(cont);
		messageText=messText;
		messageData=messData;
		messageTime=String.valueOf(AppUtils.getCurrentTime());
	}

	public WearMessage(Context appContext, String messageString) {
		if(messageString.contains("::MessageTime::"))
		{
			messageId = AppUtils.getTagValue(messageString, "id");
			messageTime = AppUtils.getTagValue(messageString, "MessageTime");
			messageText = AppUtils.getTagValue(messageString, "MessageText");
			messageData = AppUtils.getTagContent(messageString, "MessageData");
		}else
		{
			// If a key is missing or the text is not JSON, the exception is only printed. Fields
			// set before the failing getString keep their values and the rest stay null, so JSON
			// without MessageText keeps its id and time but has null text and data.
			try {
				JSONObject messageConverted = null;
				messageConverted = new JSONObject(messageString);
	            messageId = messageConverted.getString("id");
	            messageTime= messageConverted.getString("MessageTime");
	            messageText= messageConverted.getString("MessageText");
	            messageData= messageConverted.getString("MessageData");
			} catch (JSONException e) {
            	e.printStackTrace();
			}
		}
	}

	public String getMessageId(){
		return messageId;
	}
	
	public String getMessageTime(){
		return messageTime;
	}
	
	public String getMessageText(){
		return messageText;
	}
	
	public String getMessageData(){
		return messageData;
	}

	public String serialize() {
		String mesgMessage="";
		mesgMessage+="::id::"+messageId+"::id::";
		mesgMessage+="::MessageTime::"+messageTime+"::MessageTime::";
		mesgMessage+="::MessageText::"+messageText+"::MessageText::";
		mesgMessage+="::MessageData::"+messageData+"::MessageData::";
		return mesgMessage;
	}
	
}
