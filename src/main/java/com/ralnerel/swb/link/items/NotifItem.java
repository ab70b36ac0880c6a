package com.ralnerel.swb.link.items;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnerel.swb.link.Adapters.NotificationsArray;
import com.ralnerel.swb.link.Adapters.NotificationsList;
import com.ralnerel.swb.link.brightness.SoundSelectDialog;
import com.ralnerel.swb.link.brightness.SpeechToTextDialog;
import com.ralnerel.swb.link.notifications.WearNotification;
import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.MyApp;
import com.ralnerel.swb.smartwearapp.PhoneActivity;
import com.ralnerel.swb.smartwearapp.R;

import java.util.ArrayList;

/**
 * Notification item of any type : app, contact, filter or a general notification list
 */

public class NotifItem {
	int mode=0;
	ItemIcon host;
	String typeName = "ItemNotif" ;
	String tag, type, icon,target, help, hasOption, parentRef;
	StringListBox sbox;
	TextView nameView;
	ItemFilterSet filterSet;
	
	/**
	 * Constructor
	 * @param context     android UI context
	 * @param jsonitem item
	 */
	public NotifItem(Context context , String jsonitem) {
		
		// Expects "tag,type,hasOption". Fewer than three comma-separated parts throw
		// ArrayIndexOutOfBoundsException.
		String[] tags = jsonitem.split(",");
		tag = tags[0];
		type = tags[1];
		hasOption = tags[2];
	}
	
	/**
	 * Constructor
	 * @param str serialized notification item
	 */
	public NotifItem(String str){
		// The "::" markers identify serialized text. Otherwise only "app" is recognised, and any
		// other string leaves every field null.
		if (str.contains("::")){
			tag = AppUtils.extractField(str, "tag");
			target = AppUtils.extractField(str, "target");
			type = AppUtils.extractField(str, "type");
			help = AppUtils.extractField(str, "help");
			// The key "icone" must match the one written by serialize.
			icon = AppUtils.extractField(str, "icone");
			hasOption = AppUtils.extractField(str, "hasoption");
			String setStr = AppUtils.extractField(str, "itemFilterSet");
			// A filter set is only built when its field is non-empty.
			if (!setStr.equals(""))
			  filterSet = new ItemFilterSet(setStr);
			String sboxStr = AppUtils.extractField(str, "sbox");
			if (AppUtils.isNotEmpty(sboxStr))
				sbox = new StringListBox(sboxStr);
		} else {
			switch(str){
			case "app" : type="app";break;
			}
		}
	}
	
	/**
	 * Serialize the object
	 * @return the object in String format
	 */
	public String serialize(){
		// help and hasOption default to "0", and the other fields to an empty string.
		if (tag        == null) tag="";
		if (target     == null) target="";
		if (type       == null) type="";
		if (icon       == null) icon="";
		if (help       == null) help="0";
		if (hasOption  == null) hasOption="0";
		String jsonValue="";
		jsonValue += "::tag::"+tag+"::tag::";
		jsonValue += "::type::"+type+"::type::";
		jsonValue += "::target::"+target+"::target::";
		jsonValue += "::icone::"+icon+"::icone::";
		jsonValue += "::help::"+help+"::help::";
		jsonValue += "::hasoption::"+hasOption+"::hasoption::";
		// sbox and filterSet are written only when present, and the String constructor treats both
		// as optional.
		if (sbox!=null) jsonValue += "::sbox::"+ sbox.toJson() +"::sbox::";
		if (filterSet!=null) jsonValue += "::itemFilterSet::"+ filterSet.serialize() +"::itemFilterSet::";
		return jsonValue;
	}
	
	/**
	 * Is it a notification category ?
	 * @return true is contact or app notification
	 */
	public Boolean isContactOrApp(){
		// Non-short-circuit |, so both type checks run.
		return (isContact()|isApp() ? true : false) ;
	}

	/**
	 * Get the item graphic interface view
	 * @param context android UI context
	 * @param size    item size
	 * @param color   item color
	 * @return the item view
	 */
	public RelativeLayout getView(Context context , int size, int color) {
		AppUtils.logValue(typeName, "getView color", color);
		AppUtils.logValue(typeName, "getView size", size);

		RelativeLayout lay = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.icon_layout_notificon, null, false);
		
	    RelativeLayout rsmalltext = (RelativeLayout) lay.findViewById(R.id.rsmalltext);
	    ImageView smallimage = (ImageView) lay.findViewById(R.id.smallimage);
	    rsmalltext.getLayoutParams().height = (int) (float) size;
	    rsmalltext.getLayoutParams().width = (int) (float) size;
	    smallimage.getLayoutParams().height = (int) (float) size;
	    // The image takes 60% of the square's width.
	    smallimage.getLayoutParams().width = (int) ((float) size*0.6);
	    Bitmap notifIcon = getIcon(context);
	    smallimage.setImageBitmap(notifIcon);
	    return lay;
	}
	
	/**
	 * Set the text to speak out
	 * @param value text to speak out
	 */
	public void setTextToSpeech(String value){
		if (sbox==null) sbox = new StringListBox();
		sbox.put("texttospeech", value);
		// Speech and sound exclude each other. Clearing the other with "" does not recurse,
		// because an empty value skips this branch.
		if (!value.equals("")) setNotifSound("");
	}
	
	/**
	 * Get the text to speak 
	 * @return text to speak out
	 */
	public String getTextToSpeech(){
		if (sbox!=null) return sbox.getString("texttospeech"); else return "";
	}
	
	/**
	 * Has it a Texttospeech item ?
	 * @return true is yes
	 */
	public Boolean hasTextToSpeech(){
		boolean retour = getTextToSpeech().equals("") ? false : true;
		return retour;
	}
	
	/** 
	 * Set the sound of the notification
	 * @param value sound
	 */
	public void setNotifSound(String value){
		if (sbox==null) sbox = new StringListBox();
		sbox.put("notifsound", value);
		// Mirrors setTextToSpeech: a non-empty sound clears the speech text with "", which ends
		// the chain.
		if (!value.equals("")) setTextToSpeech("");
	}
	
	/** 
	 * Get the sound of the notification
	 * @return sound
	 */
	public String getNotifSound(){
		if (sbox!=null) return sbox.getString("notifsound"); else return "";
	}
	
	/** 
	 * Has the sound of the notification
	 * @return true is yes
	 */
	public Boolean hasNotifSound(){
		return getNotifSound().equals("") ? false : true;
	}

	/** 
	 * Get the sound name
	 * @return sound name
	 */
	private String getSoundName() {
		String str = getNotifSound();
        // Keeps only the file name after the last "/" and drops ".mp3".
        int idx = str.lastIndexOf("/");
        if (idx>-1)
        	str = str.substring(idx+1);
        	
        AppUtils.logText(typeName, "filename", str);
        String[] soundnames = MyApp.appContext.getResources().getStringArray(R.array.sounds);
        String cherche = str.replace(".mp3", "");
        
        String retour = "";
        // Entries are comma-separated, and the second part is the display name. The last matching
        // entry wins, and no match gives "".
        for (int i = 0; i < soundnames.length; i++) {
        	if (soundnames[i].contains(cherche))
        		retour = soundnames[i].split(",")[1];
        }
        
        return retour;
	}
	
	/** 
	 * Play the notification sound
	 */
	public void playSound(){
		AppUtils.logValue(typeName, "NotifReceived hasTexttoSpeech", hasTextToSpeech());
    	// Speech takes precedence when both are set.
    	if (hasTextToSpeech()) { 
    		AppUtils.logText(typeName, "NotifReceived getTexttoSpeech()", getTextToSpeech());
    		MyApp.speak(getTextToSpeech());
    	} else if (hasNotifSound()){
    		MyApp.playAssetSound(getNotifSound());
    	}
	}
	
	/**
	 * Set the filterset the notification has to match
	 * @param itemFilterSet the filterset for the notification
	 */
	public void setItemFilterSet(ItemFilterSet itemFilterSet){
		filterSet = itemFilterSet;
	}
	
	/**
	 * Set the icon
	 * @param icon icon
	 */
	public void setIcon(String icon){
		this.icon = icon; 
	}
	
	/**
	 * Get the notification label
	 * @param context android UI context
	 */
	public String getLabel(Context context){
		return AppUtils.getLocalizedString(context, tag);
	}
	
	/**
	 * Get the type
	 * @return type
	 */
	public String getType(){
		return type;
	}
	
	/** 
	 * Get the notification item settings  view
	 * @param context android UI context
	 * @param parentRef parent icon
	 * @param host icon item
	 */
	public RelativeLayout getItemSettingsView(Context context, String parentRef, ItemIcon host) {
		AppUtils.logText(typeName, "getItemSettings parentref", parentRef);
		this.parentRef = parentRef;
		this.host = host;
		RelativeLayout itemSetupView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.widgetsettings_itemnotif, null, false);
    
		nameView = (TextView) itemSetupView.findViewById(R.id.soundnotifname);
		nameView.setOnClickListener(new NotifClickListener(this));
        updateNameLabel();
		
	    return itemSetupView;
	}

	
	/** 
	 * Update label
	 */
	public void updateNameLabel() {
        String label = "";
        if (hasTextToSpeech())
        	label = AppUtils.getResString(R.string.texttospeech) + ": " + getTextToSpeech();
        else if (hasNotifSound()) label = getSoundName();
        
        AppUtils.logText(typeName, "notifname", "notifname");
        if (label.equals(""))
        	label = AppUtils.getResString(R.string.none);
        nameView.setText(label);
	}
	
	/**
	 * Show the sound choice chooser
	 * @param host     the icon 
	 * @param parentref parent icon
	 */
	void showSoundPicker(ItemIcon host , String parentref) {
		SoundSelectDialog dialog;
		dialog = SoundSelectDialog.newInstance(new SelectNotifSoundListener(this, host, parentref));
		// PhoneActivity.activityContext must be an Activity, or the cast throws.
		dialog.show(((Activity) PhoneActivity.activityContext).getFragmentManager(), "");
	}
	
	/**
	 * Show the application chooser
	 * @param host     the icon 
	 * @param parentref parent icon
	 */
	public void showAppPicker(ItemIcon host , String parentref) {
		String search = parentref;
		// Only the first word of parentref is used as the search text.
		int endIndex = parentref.indexOf(" ");
        if (endIndex > -1)
        	search = search.substring(0, endIndex);

		SpeechToTextDialog mySpeechToText = SpeechToTextDialog.newInstance(new TextToSpeechNameListener(this), search, "", 1);
		mySpeechToText.show(((Activity) PhoneActivity.activityContext).getFragmentManager(), "");
	}
	
	/**
	 * Get the tip 
	 * @param context android UI context
	 */
	public String getTip(Context context){
		return AppUtils.getLocalizedString(context, tag+"tip");
	}
	
	/**
	 * Get the target
	 * @return target
	 */
	public String getTarget(){
		return target;
	}
	
	/**
	 * Set the target
	 * @param str target
	 */
	public void setTarget(String str){
		target = str;
	}
	
	/**
	 * Has a match on filter ?
	 */
	public Boolean hasFilterMatch(){
		Boolean retour = false;
		// Only filter-type items can match.
		if (isFilter2()) {
			retour = hasActiveFilterItem();
		}
		
		return retour;
	}
	
	

	/** is there any filter active eg does it have a matching text */
	public Boolean hasActiveFilterItem(){
		Boolean retour = false;
		// One text filter is enough. getFilterItems needs filterSet to be non-null.
		if(isFilter2())
			for(ItemFilter itemFilter : (ArrayList<ItemFilter>) getFilterItems())
				if (itemFilter.isText()) retour = true;
		return retour;
	}
	
	/**
	 * Is an application notification ?
	 * @return true is yes
	 */
	public boolean isApp() {
		Boolean retour = false;
		if (type!=null) retour= type.equals("app");
		return retour;
	}
	
	/**
	 * Is a contact notification ?
	 * @return true is yes
	 */
	public boolean isContact() {
		Boolean retour = false;
		if (type!=null) retour= type.equals("contact");
		return retour;
	}
	
	/**
	 * Is a filterset notification ?
	 * @return true is yes
	 */
	public boolean isFilter2() {
		Boolean retour = false;
		if (type!=null) retour= type.equals("filter");
		return retour;
	}
	
	/**
	 * Get the filterset notification 
	 * @return the filterset
	 */
	public ArrayList getFilterItems() {
		return filterSet.getFilters();
	}
	
	/**
	 * Does a notification match the filter ?
	 * @param notif notification to match
	 * @return true is yes
	 */
	public boolean matchesNotification(WearNotification notif) {
		boolean retour = false;
		if (isFilter2()){
			retour= filterSet.matches(notif);
		}
		return retour;
	}
	
	
	/**
	 * Does a notification link to this item ?
	 * @param notif notification 
	 * @return true is yes
	 */
	public Boolean isLinkedToNotification(WearNotification notif) {
		Boolean retour = false;
		AppUtils.logText(typeName, "islinkedToTheNotification type", type);
		// A null type throws here. Contacts match when the contact contains the target, while apps
		// need an exact package match.
		if (type.equals("contact"))
			retour= notif.getContact().contains(target);
		else if (type.equals("app")){
			AppUtils.logText(typeName, "islinkedToTheNotification target", target);
			AppUtils.logText(typeName, "islinkedToTheNotification Notification.getapp()", notif.getPackageName());
			retour = notif.getPackageName().equals(target);
		} else if (isFilter2()) {
			retour = matchesNotification(notif);
		} else if (tag.equals("notificationslastvisit"))
			retour = true;
		else
			retour = true;
		return retour;
	}
	
	/**
	 * Get the number of unread notifications
	 * @param context android UI context
	 * @return unread notification count
	 */
	public int getUnreadCount(Context context) {
		int retour = 0;
		// Preference keys are a fixed prefix plus the target or the filter set name.
		if (type.equals("contact"))
			retour = AppUtils.getIntPref(context, "unreadnotifcontact"+target, 0);
		else if (type.equals("app"))
			retour = AppUtils.getIntPref(context, "unreadnotifapp"+target, 0);
		else if (isFilter2()) {
			AppUtils.logText(context, typeName, "unreadnotiffiltered",filterSet.getName());
    		retour = AppUtils.getIntPref(context, "unreadnotiffiltered"+filterSet.getName(), 0);
    		AppUtils.logValue(context, typeName, "result", retour);
		} else if (tag.equals("notificationslastvisit"))
			retour = AppUtils.getIntPref(context, "unreadnotifallappsincevisit", 0);
		 else 
			retour = AppUtils.getIntPref(context, "unreadnotifallapp", 0);
		return retour;
	}
	
	/**
	 * Is there any unread notification ?
	 * @param context android UI context
	 * @return true is yes
	 */
	public Boolean hasUnread(Context context) {
		return (getUnreadCount(context) > 0);
	}
	
	/**
	 * Get the filterset name
	 * @param context android UI context
	 * @return return filterset name
	 */
	public String getFilterName(Context context){
		String retour = "";
		if (filterSet!=null)
			retour = filterSet.getName();
		return retour ;
	}
	
	/**
	 * Matches an application package name ?
	 * @param packname packagename
	 * @return true is yes
	 */
	public Boolean isAppIncluded(String packname) {
		Boolean retour = false;
		
		AppUtils.logValue(MyApp.appContext,typeName, "isAppIncluded isFilter()", isFilter2());
		if (isApp()) {
			AppUtils.logText(MyApp.appContext, typeName, "isAppIncluded gettarget()", getTarget());
			if (getTarget().equals(packname))	retour = true;
		} else if (isFilter2()) {
			if (filterSet!=null) {
				AppUtils.logValue(MyApp.appContext,typeName, "isAppIncluded itemFilterSet.isAppIncluded(App)", filterSet.matchesAnyApp(packname));
				retour = filterSet.matchesAnyApp(packname);
			}
		}
		return retour;
	}
	
	/**
	 * Get the icon of an application
	 * @param c android UI context
	 * @return the icon
	 */
	public Bitmap getIcon(Context c) {
		Bitmap retour =null;
		// Filter and app items both show the icon of the target package.
		if (isFilter2()) {			
			retour = AppUtils.getAppIcon(c, target, "noactivity");
		} else if (isApp()) {
			retour = AppUtils.getAppIcon(c, target, "noactivity");
		} else if (isContact()) {
			// A null icon throws here. When set, the icon comes from assets or icons and is tinted
			// black.
			if (!icon.equals("")) {
				if (AppUtils.useAvatarAssets(c))
					retour = AppUtils.loadAssetBitmap(c, "avatars/"+icon);
				else
					retour = AppUtils.loadIconBitmap(c, icon);
				if (retour!= null)
				  retour = AppUtils.colorBitmap(c, retour, Color.BLACK);
			} else {
				// Without a photo and without avatar assets, a request is sent and null is
				// returned for now.
				retour = AppUtils.getContactPhoto(c, target);
				if (retour == null) {
		    		if (AppUtils.useAvatarAssets(c)) {
						Bitmap  bm = AppUtils.getBitmapByName(c, "avatar");
						retour = AppUtils.colorBitmap(c, bm, Color.BLACK);
		    		} else {
				    		  AppUtils.sendRequest(c, "RequestContactPhotobyname/" + target );
		    		}
				}
			}
		}
		return retour;
	}
	
	/**
	 * Get the notification icon
	 * @param c android UI context
	 * @param size       size
	 * @return notification icon
	 */
	public Bitmap getNotifIcon(Context c, int size) {
		Bitmap retour = null;
		
		if ((tag != null) && (!tag.equals(""))) {
			// With no target, these two tags show their own bitmap. With a target, they show the
			// generic notifications bitmap.
			if ((tag.equals("appnotifications")) | tag.equals("contactnotifications")) {
				if (target == null)
					target="";
				if (target.equals(""))
					retour = AppUtils.getTagBitmap(c, tag, size);
				else 
					retour = AppUtils.getTagBitmap(c, "notifications", size);
			} else if (isFilter2()) {
				retour = AppUtils.getTagBitmap(c, "notifications", size);
			} else {
			    retour = AppUtils.getTagBitmap(c, tag, size);
		    }
		}
		return retour;
	}
	
	/**
	 * Get the tag icon
	 * @param c android UI context
	 * @param size       size
	 * @return notification icon
	 */
	public Bitmap getTagIcon(Context c, int size) {
		Bitmap retour = null;
		if ((tag != null) && (!tag.equals("")))
			retour = AppUtils.getTagBitmap(c, tag, size);
		return retour;
	}
	
	/**
	 * Open the notification list
	 * @param context android UI context
	 */
	public void openNotifications(Context context){	
			// Nothing opens until a notification has been received. type is tested before tag, so
			// contact and app items never reach the tag branches.
			if (!AppUtils.getBooleanPref(context, "newnotifreceived", false)) {
				AppUtils.showMessage(context, R.string.nonewnotificationyet);
			} else if (type.equals("contact"))
				AppUtils.launchActivity(context, NotificationsList.class, "application", "contact", "Action", "all", "contact", target);
			else if (type.equals("app"))
				AppUtils.launchActivity(context, NotificationsList.class, "application", target, "Action", "all");
			else if (tag.equals("notificationsfiltered"))
				AppUtils.launchActivity(context, NotificationsList.class, "application","filter", "Action", "all", "filter", filterSet.serialize());
			else if (tag.equals("notifications"))
				AppUtils.launchActivity(context, NotificationsArray.class, "Action","all");
			else if (tag.equals("notificationslastvisit")) {
				// Once the since-last-visit list has been shown, the message appears instead.
				if (AppUtils.getBooleanPref(context, "sincelastvisitdone", false)) {
					AppUtils.showMessage(context, R.string.nonewnotificationyet);
				} else {
					AppUtils.launchActivity(context, NotificationsArray.class, "Action","sincelastvisit");
				}
			} else if (tag.equals("notificationsunread")) {
				AppUtils.launchActivity(context, NotificationsArray.class, "Action","unread");
			}
	}
}
