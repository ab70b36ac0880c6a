/*
 * Models one notification as strings plus a Long time and a database row id. It moves the
 * notification between three forms: the tagged ::name::value::name:: string from serialize, the
 * parsing constructor that reads such strings, and the long constructor that takes a full row. The
 * short constructor builds a new notification with empty statuses and sentToWear "0". The other
 * methods test and read fields, and turn the photo and icon strings into bitmaps through AppUtils.
 */
package com.ralnerel.swb.link.notifications;

import android.content.Context;
import android.graphics.Bitmap;

import com.ralnerel.swb.smartwearapp.AppUtils;

public class WearNotification {
	private String swapId;
	private String type;
	private String appPackage;
	private String title;
	private String message;
	private String contact;
	private Long time;
	private String dismissStatus;
	private String readStatus;
	private String backupStatus;
	private String data1;
	private String data2;
	private String sentToWear;

	private String photo;
	private String icon;

	/**
	 * Only the row constructor sets this; the other constructors leave it 0. serialize does not
	 * write it, so it is lost in a round trip through a string.
	 */
	private int rowId;

	/**
	 * Null strings are replaced by empty ones in the object itself, which changes later reads: a
	 * null readStatus becomes "" and isUnread then returns true. time is not defaulted, so a null
	 * time is written as the text null, which Long.parseLong in the parsing constructor rejects
	 * with NumberFormatException.
	 */
	public String serialize(){
		if(swapId==null)swapId="";
		if(type==null)type="";
		if(appPackage==null)appPackage="";
		if(title==null)title="";
		if(message==null)message="";
		if(contact==null)contact="";
		if(dismissStatus==null)dismissStatus="";
		if(readStatus==null)readStatus="";
		if(backupStatus==null)backupStatus="";
		if(data1==null)data1="";
		if(data2==null)data2="";
		if(sentToWear==null)sentToWear="";
		if(photo==null)photo="";
		if(icon==null)icon="";
		
		String message2="";
		message2+="::swappid::"+swapId+"::swappid::";
		message2+="::type::"+type+"::type::";
		message2+="::apppkg::"+appPackage+"::apppkg::";
		message2+="::title::"+title+"::title::";
		message2+="::time::"+time+"::time::";
		message2+="::message::"+message+"::message::";
		message2+="::contact::"+contact+"::contact::";
		message2+="::dismissstatus::"+dismissStatus+"::dismissstatus::";
		message2+="::readstatus::"+readStatus+"::readstatus::";
		message2+="::backupstatus::"+backupStatus+"::backupstatus::";
		message2+="::data1::"+data1+"::data1::";
		message2+="::data2::"+data2+"::data2::";
		message2+="::senttowear::"+sentToWear+"::senttowear::";
		message2+="::photo::"+photo+"::photo::";
		message2+="::icon::"+icon+"::icon::";
		return message2;

	}

	public WearNotification(String unSerialisedNot){
		// The exact string "space" yields a placeholder whose type, package, title and message are
		// "space" and whose photo is empty. Its other fields, time included, stay null.
		if(unSerialisedNot.equals("space"))
		{
			type="space";
			appPackage="space";
			title="space";
			message="space";
			photo="";
		}
		else
		{
			type=AppUtils.getTagValue(unSerialisedNot,"type");
			appPackage=AppUtils.getTagValue(unSerialisedNot,"apppkg");
			title=AppUtils.getTagValue(unSerialisedNot,"title");
			message=AppUtils.getTagValue(unSerialisedNot,"message");
			// Throws NumberFormatException when the time tag is not a whole number.
			time = Long.parseLong(AppUtils.getTagValue(unSerialisedNot,"time"));
			contact = AppUtils.getTagValue(unSerialisedNot,"contact");
			dismissStatus = AppUtils.getTagValue(unSerialisedNot,"dismissstatus");
			readStatus = AppUtils.getTagValue(unSerialisedNot,"readstatus");
			backupStatus = AppUtils.getTagValue(unSerialisedNot,"backupstatus");
			data1 = AppUtils.getTagValue(unSerialisedNot,"data1");
			data2 = AppUtils.getTagValue(unSerialisedNot,"data2");
			sentToWear = AppUtils.getTagValue(unSerialisedNot,"senttowear");
			photo=AppUtils.getTagValue(unSerialisedNot,"photo");
			
			swapId=AppUtils.getTagValue(unSerialisedNot,"swappid");
			icon = AppUtils.getTagValue(unSerialisedNot,"icon");
		}
	}

	public WearNotification(int nrowId, String nswapId, String ntype, String napppkg, String title_note, String mess_note, String contactNote, Long time_note, String dismissNote, String readNote, String backupNote, String data1Note, String data2Note, String senttowearNote, String photoNote, String iconNote) {
		rowId = nrowId;
		type = ntype;
		appPackage = napppkg;
		title= title_note;
		message= mess_note;
		contact=contactNote;
		time= time_note;
		dismissStatus = dismissNote;
		readStatus = readNote;
		backupStatus = backupNote;
		data1=data1Note;
		data2=data2Note;
		sentToWear = senttowearNote;
		photo= photoNote;
		icon = iconNote;

		swapId=nswapId;
	}

	/**
	 * A new notification starts with empty status and data fields and sentToWear "0", so isUnread
	 * is true until setReadStatus stores a non-empty value. rowId stays 0.
	 */
	public WearNotification(String nswapId, String ntype, String napppkg, String title_note, String mess_note, String contactNote, Long time_note, String photoNote, String iconNote) {
		type = ntype;
		swapId=nswapId;
		appPackage = napppkg;
		title= title_note;
		message= mess_note;
		time= time_note;
		contact=contactNote;
		dismissStatus = "";
		readStatus = "";
		backupStatus = "";
		data1="";
		data2="";
		icon = iconNote;
		sentToWear = "0";
		photo=photoNote;
	}

	public void setSentToWear(Boolean new_val) {
		sentToWear=new_val?"1":"0";
	}
	public String getSentToWear() {
		return sentToWear;
	}

	public int getRowId() {
		return rowId;
	}
	public String getType() {
		return type;
	}

	public String getPhoto() {
		return photo;
	}
	
	public String getIcon() {
		return icon;
	}
	public Boolean hasImage() {
		Boolean answ=false;
		if(photo!=null)
		{
			answ=!photo.equals("");
		}
		return answ;
	}

	public Boolean hasIcon() {
		Boolean answ=false;
		if(icon!=null)
		{
			answ=!icon.equals("");
		}
		return answ;
	}

	/**
	 * contact holds ;-separated values. Its first part is used as the contact name, the same part
	 * that getContactName returns.
	 */
	public Bitmap getContactPhoto(Context _cont)
	{
		if(hasContact())
		{
			return AppUtils.getContactPhoto(_cont, AppUtils.splitString(contact,";")[0]);
		}else
		{
			return null;
		}
	}
	
	/**
	 * appPackage must not be null here; only the empty string counts as having no package.
	 */
	public Bitmap getAppIcon(Context _cont){
		if(!appPackage.equals(""))
		{
			return AppUtils.getAppIcon(_cont, appPackage, "");
		}else
		{
			return null;
		}
	}

	public Boolean hasContact() {
		Boolean answ=false;
		if(contact!=null)
		{
			answ=!contact.equals("");
		}
		return answ;
	}

	public Bitmap getIconBitmap() {
		if(icon==null || icon.equals(""))
		{
			return null;
		}else
		{
			return AppUtils.stringToBitmap(icon);
		}
	}

	public Bitmap getImage() {
		if(photo==null || photo.equals(""))
		{
			return null;
		}else
		{
			return AppUtils.stringToBitmap(photo);
		}
	}

	public void setReadStatus(String readStatus) {
		this.readStatus = readStatus;
	}

	public String getSwapId() {
		return swapId;
	}

	public String getPackageName() {
		return appPackage;
	}

	public String getTitle() {
		return title;
	}

	public String getMessage() {
		return message;
	}

	public String getContact() {
		return hasContact()?contact:"";
	}
	
	public String getContactName() {
		return hasContact()?AppUtils.splitString(contact,";")[0]:"";
	}

	public Long getTime() {
		return time;
	}

	public String getDismissStatus() {
		return dismissStatus;
	}

	public String getReadStatus() {
		return readStatus;
	}

	/**
	 * Unread means an empty readStatus. A null readStatus counts as read, so the space placeholder
	 * is never unread.
	 */
	public Boolean isUnread() {
		Boolean answ=false;
		if(readStatus!=null)
		{
			answ=readStatus.equals("");
		}
		return answ;
	}

	public String getBackupStatus() {
		return backupStatus;
	}

	public String getData1() {
		return data1;
	}

	public String getData2() {
		return data2;
	}
}
