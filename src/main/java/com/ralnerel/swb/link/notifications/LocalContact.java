/*
 * Holds one contact as strings and two string arrays, and converts it to and from two forms. One
 * is a tagged message of ::name::value::name:: pairs, written by serialize and read by the parsing
 * constructor. The other is a database row, read by the twelve-argument constructor and written
 * from the getters that ContactDao uses. Phone numbers and their types travel as arrays joined
 * with ::number:: and ::numbertype::, and are split back on the same strings. Most fields start as
 * empty strings, but the phone arrays stay null until a setter or constructor fills them.
 */
package com.ralnerel.swb.link.notifications;

import android.graphics.Bitmap;

import com.ralnerel.swb.smartwearapp.AppUtils;

public class LocalContact {

	String contactId = "";//id
	String lookupKey = "";//lookupKey
	String displayName = "";//nom
	String lastSync="";//lastsync
	String photo="";//photo
	String photoSmall="";//photosmall
	String photoLastSync="";//photolastsync
	String starred="";//starred
	String sentToWear = "";//senttowear
	
	String[] phoneNumbers;//phones
	String[] phoneTypes;//phonetype
	
	public LocalContact()
	{
	}
	
	/**
	 * Replaces null fields with empty strings, and a null sentToWear with "0", in the object
	 * itself, so calling this changes the contact. The phone arrays are passed to
	 * AppUtils.joinArray as they are.
	 */
	public String serialize()
	{
		if(contactId==null)contactId="";
		if(displayName==null)displayName="";
		if(starred==null)starred="";
		if(lookupKey==null)lookupKey="";
		if(lastSync==null)lastSync="";
		if(photoLastSync==null)photoLastSync="";
		if(photo==null)photo="";
		if(photoSmall==null)photoSmall="";
		if(sentToWear==null)sentToWear="0";
		String message="";
		message+="::id::"+contactId+"::id::";
		message+="::nom::"+displayName+"::nom::";
		message+="::numero::"+AppUtils.joinArray(phoneNumbers, "::number::")+"::numero::";
		message+="::phonetype::"+AppUtils.joinArray(phoneTypes, "::numbertype::")+"::phonetype::";
		message+="::starred::"+starred+"::starred::";
		message+="::lookupKey::"+lookupKey+"::lookupKey::";
		message+="::starred::"+starred+"::starred::";
		message+="::lookupKey::"+lookupKey+"::lookupKey::";
		message+="::lastsync::"+lastSync+"::lastsync::";
		message+="::photo::"+photo+"::photo::";
		message+="::photosmall::"+photoSmall+"::photosmall::";
		message+="::photolastsync::"+photoLastSync+"::photolastsync::";
		message+="::senttowear::"+sentToWear+"::senttowear::";
		return message;
	}
	
	/**
	 * String.split takes the separators as regexes, but they contain no special characters. An
	 * empty tag value splits to one empty string, and trailing empty entries are dropped, so
	 * "a::number::" gives just ["a"].
	 */
	public LocalContact(String serializedContact)
	{
		contactId=AppUtils.getTagValue(serializedContact, "id");
		displayName=AppUtils.getTagValue(serializedContact, "nom");
		phoneNumbers=AppUtils.getTagValue(serializedContact, "numero").split("::number::");
		phoneTypes=AppUtils.getTagValue(serializedContact, "phonetype").split("::numbertype::");
		starred = AppUtils.getTagValue(serializedContact, "starred");
		lookupKey=AppUtils.getTagValue(serializedContact, "lookupKey");
		lastSync=AppUtils.getTagValue(serializedContact, "lastsync");
		photo=AppUtils.getTagValue(serializedContact, "photo");
		photoSmall=AppUtils.getTagValue(serializedContact, "photosmall");
		photoLastSync=AppUtils.getTagValue(serializedContact, "photolastsync");
		sentToWear=AppUtils.getTagValue(serializedContact, "senttowear");
	}

	/**
	 * The first argument, the row's _id, becomes contactId, and contactId2 is not used.
	 * phoneNumbers2 and phoneTypes2 must be non-null because split is called on them.
	 */
	public LocalContact(int idNumber, String contactId2, String lookupKey2, String displayName2, String lastSync2, String photo2, String photoSmall2, String photoLastSync2, String phoneNumbers2, String phoneTypes2, String starred2, String sentToWear2)
	{
		contactId=String.valueOf(idNumber);
		lookupKey=lookupKey2;
		displayName=displayName2;
		lastSync=lastSync2;
		photo=photo2;
		photoSmall=photoSmall2;
		photoLastSync=photoLastSync2;
		phoneNumbers=phoneNumbers2.split("::number::");
		phoneTypes=phoneTypes2.split("::numbertype::");
		starred= starred2;
		sentToWear=sentToWear2;
	}

	public String getLastSync() {
		return lastSync;
	}

	public String getPhoto() {
		return photo;
	}

	/**
	 * Only the exact string "1" counts as sent; null, "0" or any other text reads as false.
	 */
	public Boolean isSentToWear() {
		Boolean answ=false;
		if(sentToWear!=null)
		{
			answ=sentToWear.equals("1");
		}
		return answ;
	}

	public void setSentToWear(Boolean new_val) {
		if(new_val)
		{
			sentToWear="1";
		}else
		{
			sentToWear="0";
		}
	}
	
	public Bitmap getPhotoBitmap() {
		if(photo==null || photo.equals(""))
		{
			return null;
		}else
		{
			return AppUtils.stringToBitmap(photo);
		}
	}
	
	public Bitmap getPhotoSmallBitmap() {
		if(photoSmall==null || photoSmall.equals(""))
		{
			return null;
		}else
	    {
			return AppUtils.stringToBitmap(photoSmall);
	    }
	}
	
	public String getPhotoData() {
		return photo;
	}
	
	public String getPhotoSmall() {
		return photoSmall;
	}
	
	public String getDisplayName() {
		return displayName;
	}
	
	/**
	 * Joins with the same separator the constructors split on, so the list survives a round trip
	 * through the database; a null array gives an empty string.
	 */
	public String getPhoneNumbers() {
		String answ="";
		if(phoneNumbers!=null)
		{
			answ=AppUtils.joinArray(phoneNumbers, "::number::");
		}
		return answ;
	}

	public String getPhoneTypes() {
		String answ="";
		if(phoneTypes!=null)
		{
			answ=AppUtils.joinArray(phoneTypes, "::numbertype::");
		}
		return answ;
	}

	/**
	 * True if one of the contact's non-empty phone numbers matches the given number.
	 * False if the contact has no phone number.
	 */
	public Boolean matchesPhoneNumber(String phone_number) {
		Boolean answ=false;
		// phoneNumbers must not be null here. The non-short-circuit & calls isSamePhoneNumber for
		// every entry, the empty ones too, and the loop continues after a match. A contact built
		// from an empty phones column holds one empty entry, which the equals check rejects.
		if(phoneNumbers.length>0)
		{
			for(int i=0;i<phoneNumbers.length;i++)
			{
				Boolean kaka = AppUtils.isSamePhoneNumber(phone_number, phoneNumbers[i]);
				if((!phoneNumbers[i].equals(""))&kaka)
				{
					answ=true;
				}
			}
		}
		return answ;
	}
	
	public String getContactId() {
		return contactId;
	}
	
	public void setContactId(String contactId) {
		 this.contactId=contactId;
	}

	public String getLookupKey() {
		return lookupKey;
	}

	public void setLookupKey(String lookupKey) {
		this.lookupKey=lookupKey;
	}

	public String getStarred() {
		return starred;
	}

	public String getSentToWear() {
		return sentToWear;
	}

	public void setDisplayName(String newDisplayName) {
		displayName=newDisplayName;		
	}

	public void setPhoneNumbers(String[] phoneNumbersArray) {
		phoneNumbers=phoneNumbersArray;
	}

	public void setPhoneTypes(String[] phoneTypesArray) {
		phoneTypes=phoneTypesArray;
	}

	/**
	 * Throws NumberFormatException when contactId is not an integer, for example the empty string
	 * that a default-constructed contact starts with.
	 */
	public int getIdNumber() {
		return Integer.parseInt(contactId);
	}

	public void setPhoto(String val) {
		photo=val;
		
	}
	public void setPhotoSmall(String val) {
		photoSmall=val;
		
	}
	
	public void setStarred(String valu) {
		starred=valu;
		
	}
}
