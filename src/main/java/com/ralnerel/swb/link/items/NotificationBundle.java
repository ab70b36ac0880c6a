/*
 * Identifies one notification by app, contact and notif key, with an optional message, and writes
 * these as "::tag::value::tag::" text that the text constructor reads back. A phone-side bundle
 * that carries the notification's extras can use the first action to deliver the message as a
 * reply. matches ignores the message, so two bundles for the same notification compare equal
 * whatever text they carry.
 */
package com.ralnerel.swb.link.items;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.EventTracker;

import java.util.ArrayList;

public class NotificationBundle {
	
	String app, notif, contact, message;
	Bundle extras;
	
	
	/**
	 * extras are not parsed from text: a bundle built here (on the watch, or from a reply) has
	 * none.
	 */
	public NotificationBundle(String complete){
		this.app = AppUtils.extractTag(complete,"app");
		this.contact = AppUtils.extractTag(complete,"contact");
		this.message =  AppUtils.extractTag(complete, "message");
		this.notif =  AppUtils.extractTag(complete, "notif");
	}
	
	public NotificationBundle(String app, String contact, String notif, Bundle extras){
		this.app = app;
		this.contact = contact;
		this.extras = extras;
		this.notif = notif;
	}
	
	/**
	 * Leaves notif, message and extras unset.
	 */
	public NotificationBundle(String app, String contact){
		this.app = app;
		this.contact = contact;
	}
	
	/**
	 * Only the message is defaulted to empty here; the other fields are written as they are, in
	 * the order app, contact, message, notif.
	 */
	public String toJsonString(){
		EventTracker.trace(message);
		AppUtils.logText("ItemBundleNotif", "message", message);
		if (EventTracker.isNull((Object) message)) message = "";
		AppUtils.logText("ItemBundleNotif", "message1", message);
		String output="::app::"+ app +"::app::";
        output += "::contact::"+ contact +"::contact::";
        output += "::message::"+ message +"::message::";
        output += "::notif::"+ notif +"::notif::";
        return output;
	}
	
	/**
	 * app must be non-null, since equals is called on it.
	 */
	public Boolean isApp(String nom){
		return app.equals(nom);
	}
	
	public Boolean matches(NotificationBundle autre){
		// Each field pair goes through EventTracker.safeEquals, and the single & evaluates all
		// three.
		return (EventTracker.safeEquals(this.app,autre.getApp())&EventTracker.safeEquals(this.contact, autre.getContact())&EventTracker.safeEquals(this.notif, autre.getNotif()));
	}

	public String getContact(){
		return this.contact;
	}
	
	public String getNotif(){
		return this.notif;
	}
	
	public String getApp(){
		return this.app;
	}
	
	public String getMessage(){
		return this.message;
	}
	
	public void setMessage(String text){
		this.message = text;
	}
	
	public void launch(Context context){
		// On the watch the bundle is sent to the phone as a validity request. On the phone, which
		// holds the notification's actions, the message is delivered as the reply text of the
		// first action.
		if (!EventTracker.isPhoneApp(context)){
			EventTracker.sendRequest("IsItemBundleValid/"+this.toJsonString());
		} else {
			AppUtils.logText("ItemBundleNotif", "Launch", message);
			// Without extras, as for a bundle parsed from text, nothing is sent.
			if (extras != null) {
				ArrayList<Notification.Action> allActions = extras.getParcelableArrayList("actions");
				// Only the first action is used, and only when one exists.
				if ((allActions != null)&&(allActions.size()>0)) {
					RemoteInput[] remoteInputs = allActions.get(0).getRemoteInputs();
					if ((remoteInputs != null)&&(remoteInputs.length>0)){
						RemoteInput remoteInput = remoteInputs[0];
						// A reply is sent only when the first input accepts free-form text.
						if (remoteInput.getAllowFreeFormInput()){
							Intent localIntent = new Intent();
							Bundle localBundle = new Bundle();
							// The message is stored under the input's result key, the key the
							// action's receiver looks up.
							localBundle.putCharSequence(remoteInput.getResultKey(), message);
							// addResultsToIntent attaches the bundle to the intent as RemoteInput
							// results for every input in the array.
							RemoteInput.addResultsToIntent(remoteInputs, localIntent, localBundle);
							try {
								// Fires the action with request code 0; if the PendingIntent has
								// been cancelled, the exception is printed and no reply is
								// delivered.
								allActions.get(0).actionIntent.send(context, 0, localIntent);
							} catch (PendingIntent.CanceledException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		}
	}
	
	public String getIconPath(Context context){
		// The app name is passed as both package and activity.
		return AppUtils.getAppIconPath(context, app, app);
	}	
	
}
