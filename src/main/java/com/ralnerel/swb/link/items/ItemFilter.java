/*
 * One notification filter: a type ('app', 'contact' or 'text'), a value to compare against, a
 * display label, an include flag and, for contact filters only, a ContactItem. It round-trips
 * through the ::name::value::name:: text format. matches tests a WearNotification by the rule its
 * type selects. Any other type matches nothing and has no icon.
 */
package com.ralnerel.swb.link.items;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.ralnerel.swb.link.notifications.WearNotification;
import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.MyApp;

public class ItemFilter{
	String type,value,include;
	String label;
	ContactItem contactItem;
	private String tag = "ItemFilter";

	
	public ItemFilter(String serializedItem){
		type = AppUtils.extractField(serializedItem,"type");
		value = AppUtils.extractField(serializedItem,"value");
		label = AppUtils.extractField(serializedItem,"label");
		// The contact part is read only when the type is 'contact', and serialize writes it only
		// in that case too.
		if(isContact())
			contactItem = new ContactItem(AppUtils.extractField(serializedItem,"itemContact"));
		include = AppUtils.extractField(serializedItem,"include");
	}
	public ItemFilter(String type,String value,String label,String include){
		super();
		this.type = type;
		this.value = value;
		this.label = label;
		this.include = include;
	}
	public ItemFilter(String type,String value,String label,String include,ContactItem contactItem){
		super();
		this.type = type;
		this.value = value;
		this.label = label;
		this.contactItem = contactItem;
		this.include = include;
	}
	
	public String serialize(){
		// Nulls are replaced in the fields themselves, not just in the output, with include
		// defaulting to '0'.
		if(type==null)
			type = "";
		if(value==null)
			value = "";
		if(label==null)
			label = "";
		if(include==null)
			include = "0";
		String tmp = "::type::" + type + "::type::" ;
		tmp += "::value::" + value + "::value::" ;
		tmp += "::label::" + label + "::label::" ;
		if(isContact())
			tmp += "::itemContact::" + contactItem.toJsonString() + "::itemContact::" ;
		tmp += "::include::" + include + "::include::" ;
		
		return tmp;
	}
	
	public Boolean matches(WearNotification toest){
		Boolean ok = false;
		// App filters need an exact package match; contact and text filters use case-insensitive
		// substring tests. Title and message are joined with no separator, so value 'bc' matches
		// title 'ab' with message 'cd'. type must not be null here.
		if(type.equals("app"))
			ok = toest.getPackageName().equals(value);
		else {
			if(type.equals("contact"))
				ok = toest.getContact().toLowerCase().contains(value.toLowerCase());
			else if(type.equals("text"))
				ok = (toest.getTitle() + toest.getMessage()).toLowerCase().contains(value.toLowerCase());
			}
			
		return ok;	
	}
	
	public Boolean matchesAppValue(String packageName){
		Boolean ok = false;
		if(type.equals("app")){
			AppUtils.logString(MyApp.appContext, tag, "isAppIncluded value", value);
			ok = packageName.equals(value);
			}
		return ok;
	}
	
	public void setContactText(String text){
		if(isContact())
			contactItem.setIcon(text);
	}
	
	public boolean isApp(){
		Boolean ok = false;
		if(type != null)
			ok = type.equals("app");
		return ok;
	}
	
	public boolean isContact(){
		Boolean ok = false;
		if(type != null)
			ok = type.equals("contact");
		return ok;
	}
	
	public boolean isText(){
		Boolean ok = false;
		if(type != null)
			ok = type.equals("text");
		return ok;
	}
	
	public String getLabel(){
		return label;
	}
	
	public Bitmap getIcon(Context context){
		// Stays null for any type other than app, contact or text.
		Bitmap bm = null;
		if(isApp())
			bm = AppUtils.getAppIcon(context, value, "noactivity");
		else if(isContact())
			bm = contactItem.loadAvatar(context,Color.BLACK);
		else if(isText())
			bm = AppUtils.loadIcon(context, "text");
		
		return bm;
	}
}// close itemFilter Class
