/*
 * Describes one launchable app entry: a name, package, activity and target device, a counter kept
 * in bitmapKey, and a selected flag. The entry round-trips through "::tag::value::tag::" text. The
 * text constructor picks between AppUtils.extractTag and extractField by the shape of its input,
 * and toJsonString writes the tag form back. isEnabledFor matches the target against the kind of
 * device running the code, and loadBitmap and launch use that split to act locally or go through
 * the remote variants.
 */
package com.ralnerel.swb.link.items;

import android.content.Context;
import android.graphics.Bitmap;

import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.MyApp;

public class AppItem {
	
	String pkg, activity, name, bitmapKey, selected, target;
	private String logTag = "ItemApp";
	
	/**
	 * The parser is chosen by layout. With no "::name::" at all, or with another "::name::" left
	 * after the first eight characters (the marker's length), the tag reader is used. Only a
	 * string whose one "::name::" begins within its first eight characters goes to extractField.
	 * For example, "::name::Mail::name::..." still holds the closing marker after the cut, so it
	 * is read as tags.
	 */
	public AppItem(String complete){
		String cleanComplete = "";
		if (complete.contains("::name::")) cleanComplete = complete.substring(8);
		if ((cleanComplete.equals(""))|(cleanComplete.contains("::name::"))){
			name = AppUtils.extractTag(complete,"name");
			pkg =  AppUtils.extractTag(complete, "pkg");
			activity =  AppUtils.extractTag(complete, "activity");
			target =  AppUtils.extractTag(complete, "target");
			bitmapKey =  AppUtils.extractTag(complete, "bitmap");
			selected = AppUtils.extractTag(complete, "selected");
		} else {
			// The field form never sets selected and forces target to empty, so isPhone and
			// isWatch both return false for such items.
			name = AppUtils.extractField(complete,"name");
			pkg =  AppUtils.extractField(complete, "pkg");
			activity =  AppUtils.extractField(complete, "activity");
			bitmapKey =  AppUtils.extractField(complete, "bitmap");
			target = "";
		}
	}
	
	public AppItem(String name,String pkg, String activity){
		this.name = name;
		this.pkg = pkg;
		this.activity = activity;
	}
	
	/**
	 * Leaves selected unset; toJsonString turns it into an empty string.
	 */
	public AppItem(String name,String target, String pkg, String activity){
		this.name = name;
		this.pkg = pkg;
		this.activity = activity;
		this.target = target;
		this.bitmapKey = "";
	}
	
	/**
	 * Replaces each null field with "" in place before writing, so later getters also see empty
	 * strings. Fields come out in the fixed order name, pkg, activity, target, bitmap, selected; a
	 * name "Mail" gives output starting "::name::Mail::name::::pkg::".
	 */
	public String toJsonString(){
		if (name==null) name = "";
		if (pkg==null) pkg = "";
		if (activity==null) activity = "";
		if (target==null) target = "";
		if (bitmapKey==null) bitmapKey = "";
		if (selected==null) selected = "";
		String output="::name::"+ name +"::name::";
        output += "::pkg::"+ this.pkg +"::pkg::";
        output += "::activity::"+ this.activity +"::activity::";
        output += "::target::"+ this.target +"::target::";
        output += "::bitmap::"+ this.bitmapKey +"::bitmap::";
        output += "::selected::"+ this.selected +"::selected::";
        return output;
	}
	
	/**
	 * Identity is package plus activity; name, target and counter are ignored, and the single &
	 * evaluates both comparisons.
	 */
	public Boolean isSameAs(AppItem autre){
		return (pkg.equals(autre.getPkg())&activity.equals(autre.getActivity()));
	}
	
	public String getName(){
		return this.name;
	}
	
	public void setTarget(String target){
		this.target = target;
	}
	
	public String getTarget(){
		return this.target;
	}
	
	public String getPkg(){
		return this.pkg;
	}

	public Boolean isEnabled(){
		return isEnabledFor(MyApp.appContext);
	}
	
	public Boolean isEnabledFor(Context context){
		// True only when the target names the kind of device running the code: a "phone" item on a
		// phone or a "watch" item on a watch.
		return (isPhone()&AppUtils.isPhoneDevice(context))|(isWatch()&AppUtils.isWatchDevice(context));
	}

	public boolean isPhone(){
		return target.equals("phone");
	}
	
	public boolean isWatch(){
		return target.equals("watch");
	}
	
	/**
	 * bitmapKey holds a counter as text here; an empty key reads as "0".
	 */
	public String getCount(){
		String out = "0";
		if (!bitmapKey.equals("")) out = bitmapKey;
		return out;
	}
	
	/**
	 * An empty key counts as 0, so the first call stores "1" and a key of "4" becomes "5"; a
	 * non-numeric key makes Integer.parseInt throw NumberFormatException.
	 */
	public void incrementCount(){
		int count = 0;
		if (!bitmapKey.equals("")) count = Integer.parseInt(bitmapKey);
		count = count+1;
		bitmapKey = ""+count;
	}
	
	public String getActivity(){
		return this.activity;
	}
	
	public String getTitle(){
		return name;
	}

	public String getCachedBitmapPath(Context context){
		// The path is read from a preference keyed by the activity name followed by "Bitmap".
		return AppUtils.getStringPref(context, this.activity+"Bitmap", "");
	}
	
	public String getIconPath(Context context){
		return AppUtils.getAppIconPath(context, pkg, activity);
	}
	
	public Boolean hasCachedIcon(Context context){
		return AppUtils.hasAppIcon(context, pkg, activity);
	}
	
	public Bitmap loadBitmap(Context context){
		Bitmap out = null;
		// Items meant for this device load their icon locally; all others fetch it through the
		// remote loader.
		if (isEnabledFor(context)) out = AppUtils.loadAppIcon(context, pkg, activity);
        else out = AppUtils.loadRemoteAppIcon(context,pkg,activity);
		return out;
	}
   
	public void launch(Context context){
		if (isPhone()){
			// A phone app opens here on the phone, and through the phone from the watch.
			if (AppUtils.isPhoneDevice(context)) AppUtils.launchPackage(context,pkg);
			else AppUtils.launchRemotePackage(context, pkg);
		} else {
			// The two package tests here start the app by package alone; every other non-phone
			// item starts its named activity.
			if ((pkg.equals("com.google.android.music"))|(pkg.contains("promasoft"))) AppUtils.launchPackage(context, pkg);
			else AppUtils.launchActivity(context,pkg,activity);
		}
	}
}
