/*
 * Keeps one notification setting as text fields, read from a keyed string and written back in the
 * same form. The constructor pulls each field by key with AppUtils.extractValue, and serialize
 * writes every field between matching key markers, so its output can be fed to the constructor
 * again. Getters replace empty values with defaults, and flags are stored as "1" or "0". Option
 * names from the settings screen ("main", "inputnum", "fromto") pick which flag to read or set.
 * createConfItem turns the setting into a ConfigItem whose label is a string resource found by the
 * setting's name.
 */
package com.ralnerel.swb.link.items;

import android.content.Context;

import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.ConfigItem;
import com.ralnerel.swb.smartwearapp.R;
import com.ralnerel.swb.smartwearapp.R;

public class NotifConfig {
    String name;
    String enabled;
    String delay;
    String delayEnabled;
    String fromToEnabled;
    String from;
    String to;
    // each value is wrapped as ::key::value::key::
    public String serialize() {
        // Any field still null gets a default here, and the default is kept in the object, so
        // later getters see it too; name gets no default.
        if (enabled==null)          {enabled="0";}
        if (delay==null)            {delay="5";}
        if (delayEnabled==null)     {delayEnabled="1";}
        if (fromToEnabled==null)    {fromToEnabled="0";}
        if (from==null)             {from="0";}
        if (to==null)               {to="0";}
        String s = "";
        // Keys are lower case and match the keys the constructor reads, which lets a serialized
        // string be parsed back.
        s=s+"::name::"+name+                        "::name::";
        s=s+"::enabled::"+enabled+                  "::enabled::";
        s=s+"::delay::"+delay+                      "::delay::";
        s=s+"::delayenabled::"+delayEnabled+        "::delayenabled::";
        s=s+"::fromtoenabled::"+fromToEnabled+      "::fromtoenabled::";
        s=s+"::from::"+from+                        "::from::";
        s=s+"::to::"+to+                            "::to::";
        return s;
    }
    public NotifConfig(String contents) {
        name=AppUtils.extractValue(contents,"name");
        enabled=AppUtils.extractValue(contents,"enabled");
        delay=AppUtils.extractValue(contents,"delay");
        delayEnabled=AppUtils.extractValue(contents,"delayenabled");
        fromToEnabled=AppUtils.extractValue(contents,"fromtoenabled");
        from=AppUtils.extractValue(contents,"from");
        to=AppUtils.extractValue(contents,"to");
    }
    public String getName() {
        return name;
    }
    public int getDelay() {
        // An empty delay reads as 5, the same default serialize uses for a null delay.
        if (delay.equals("")) {return 5;}
        return Integer.parseInt(delay);
    }
    public String getDelayText() {
        if (delay.equals("")) {return "5";}
        return delay;
    }
    public String getFrom() {
        return from.equals("") ? "0" : from;
    }
    public String getTo() {
        return to.equals("") ? "0" : to;
    }
    public void setDelay(String value) {
        // Empty text is ignored and negative numbers are rejected; text that is not an integer
        // makes Integer.parseInt throw NumberFormatException.
        if (!value.equals("")) {
            if (Integer.parseInt(value) >= 0) {
                delay = value;
            }
        }
    }
    public void setFrom(String value) {if (!value.equals("")) {from = value;}}
    public void setTo(String value) {if (!value.equals("")) {to = value;}}
    /**
     * A flag is on only when its text is exactly "1"; any other value, including empty, counts as
     * off.
     */
    public Boolean isEnabled() {return (enabled.equals("1") ? true : false);}
    public Boolean isDelayEnabled() {return (delayEnabled.equals("1") ? true : false);}
    public Boolean isFromToEnabled() {return (fromToEnabled.equals("1") ? true : false);}
    /**
     * "main" maps to enabled, "inputnum" to the delay flag and "fromto" to the time range flag;
     * any other name gives false.
     */
    public Boolean isOptionEnabled(String which) {
        Boolean result=false;
        if (which.equals("main"))           {result=isEnabled();}
        else if (which.equals("inputnum"))  {result=isDelayEnabled();}
        else if (which.equals("fromto"))    {result=isFromToEnabled();}
        return result;
    }
    public void setOptionEnabled(String which,Boolean value) {
        // Uses the same option names as isOptionEnabled; an unknown name changes nothing.
        if (which.equals("main"))           {enabled=(value ? "1" : "0");}
        else if (which.equals("inputnum"))  {delayEnabled=(value ? "1" : "0");}
        else if (which.equals("fromto"))    {fromToEnabled=(value ? "1" : "0");}
    }
    public ConfigItem createConfItem(Context context) {
        AppUtils.logInfo(context,"getConfItem","name",name);
        // The setting's name is also the string resource key that labels the item.
        int res=AppUtils.resolveId(name,R.string.class);
        AppUtils.logInfo(context,"getConfItem","getConfItem",context.getString(res));
        ConfigItem result;
        // All three branches build the same main item; only names other than these two also get a
        // delay input defaulting to "5" and a from/to subitem.
        if (name.equals("onlynewnotif")) {
            result = new ConfigItem(context,name,"Options","powerbuttons",res, true, true);
        } else if (name.equals("notifoff")) {
            result = new ConfigItem(context,name,"Options","powerbuttons",res, true, true);
        } else {
            result = new ConfigItem(context,name,"Options","powerbuttons",res, true, true);
            result.addInputSubItem(context,name+"_delay","inputnum",R.string.autohidedelay,true,"5");
            result.addSubItem(context,name+"_fromto","fromto",true,false);
        }
        return result;
    }
}
