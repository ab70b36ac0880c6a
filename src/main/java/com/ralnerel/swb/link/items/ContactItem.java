/*
 * Holds one contact (id, name, number, phone type, starred flag, icon name) and writes it as
 * "::tag::value::tag::" text under the keys id, nom, numero, phonetype, starred and icone.
 * lookupKey, favorite and email are kept in memory only. loadAvatar chooses the image source by
 * whether an icon is named and whether the code runs on a watch or a phone. When nothing is found
 * locally on a phone, it sends a remote request instead.
 */
package com.ralnerel.swb.link.items;

import android.content.Context;
import android.graphics.Bitmap;

import com.ralnerel.swb.smartwearapp.AppUtils;

public class ContactItem {

	// contact with id; name;number;phonetype;starred;icon
	String id, name, number, phoneType, starred, icon,lookupKey;
	private String logTag = "ItemContact";
	Boolean favorite;
	String email;
	
	public ContactItem(){
		this.icon = "";
	}
	
	/**
	 * Reads the same keys that toJsonString writes, so one's output parses back in the other.
	 */
	public ContactItem(String complete){
		
		this.id = AppUtils.extractTag(complete,"id");
		this.name = AppUtils.extractTag(complete,"nom");
		this.number =  AppUtils.extractTag(complete, "numero");
		this.phoneType =  AppUtils.extractTag(complete, "phonetype");
		this.starred =  AppUtils.extractTag(complete, "starred");
		this.icon =  AppUtils.extractTag(complete, "icone");
	}
	
	public ContactItem(String name,String number, String phoneType, String email){
		this.name = name;
		this.number = number;
		this.phoneType = phoneType;
		this.email = email;
		this.icon = "";
	}
	
	/**
	 * Null fields other than id become "" in place before writing.
	 */
	public String toJsonString(){
		if (name==null) name = "";
		if (number==null) number = "";
		if (phoneType==null) phoneType = "";
		if (starred==null) starred = "";
		if (icon==null) icon = "";
		String output="::id::"+ this.id +"::id::";
		output += "::nom::"+ this.name +"::nom::";
        output += "::numero::"+ this.number+"::numero::";
        output += "::phonetype::"+ this.phoneType+"::phonetype::";
        output += "::starred::"+ this.starred+"::starred::";
        output += "::icone::"+ this.icon+"::icone::";
        return output;
	}
	
	/**
	 * True when the other contact's name equals this name or this number, so an entry whose name
	 * is a bare phone number still matches; the single | evaluates both sides.
	 */
	public Boolean matchesContact(ContactItem autre){
		return (autre.getName().equals(this.name)|autre.getName().equals(this.number));
	}

	public String getName(){
		return this.name;
	}
	
	public String getNumber(){
		return this.number;
	}

	public String getIcon(){
		return this.icon;
	}

	public String getPhoneTypeLabel(Context context){
		return AppUtils.resolveLabel(context,phoneType);
	}


    public void setId(String data){
        this.id = data;
    }

	public void setName(String data){
		this.name = data;
	}

	public void setIcon(String data){
		this.icon = data;
	}

	public void setStarred(String data){
		this.starred = data;
	}

	public void setLookupKey(String data){
		this.lookupKey = data;
	}

	public String getKey(){
		return this.lookupKey;
	}

	public void setFavorite(Boolean data){
		this.favorite = data;
	}


    public String getDisplayName(Context context){
		// The phone-type label is appended only when an icon is named; otherwise the plain name is
		// returned.
		if (!icon.equals("")) return name + " "+getPhoneTypeLabel(context);
		return name;
	}

	public String getPhotoPath(Context context){
		// Read from a preference whose key is "photocontact" followed by the name.
		return AppUtils.getStringPref(context, "photocontact"+this.name, "");
	}

	public Bitmap loadAvatar(Context context, int taille){

		Bitmap contactImage = null, defaultIcon1;

		// A named icon comes from the app's "avatars/" assets on a watch or from stored bitmaps on
		// a phone, and is scaled to taille only when found.
		if (!this.icon.equals("")){
			if (AppUtils.isWatchDevice(context)){
				contactImage = AppUtils.loadAssetBitmap(context, "avatars/"+this.icon);
			} else {
				contactImage = AppUtils.loadStoredBitmap(context,this.icon);
			}
			if (contactImage!=null) contactImage = AppUtils.scaleBitmap(context, contactImage, taille); 
		} else {
			// Without an icon, a bitmap cached under the name is tried first and returned as it
			// is, unscaled.
			contactImage = AppUtils.loadContactBitmap(context, this.name);
			if (contactImage==null){
                // On a watch the photo is looked up by number; a hit is cached under the name, and
                // a miss falls back to the scaled default avatar. On a phone a RequestContactPhoto
                // request with name and number is sent and null is returned.
                if (AppUtils.isWatchDevice(context)){
					contactImage = AppUtils.loadContactPhoto(context, this.number);
					if (contactImage==null) {
						defaultIcon1 = AppUtils.loadDrawableBitmap(context, "avatar");
						contactImage = AppUtils.scaleBitmap(context, defaultIcon1, taille);
					} else AppUtils.saveContactBitmap(context, this.name, contactImage);
                } else {
                	// demander si on peut voir la face
                	AppUtils.sendRemoteRequest(context,"RequestContactPhoto/"+this.name+";"+this.number);
                }
				
			} 
		}
		return contactImage;	
	}

	public void notifyCallReceived(Context context){
		// Sends the contact's number in a RemotecallRequestReceived request.
		AppUtils.sendRemoteRequest(context, "RemotecallRequestReceived/"+this.number);
	}
	
}
