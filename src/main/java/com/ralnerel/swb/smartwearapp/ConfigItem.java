/*
 * Holds one configuration entry: its identity and display text, its visibility and lock flags, and
 * an ordered list of ConfItemLine rows built through the add methods. Every constructor writes
 * false to the preference name+"linesenabledvisible". The constructor taking saved also stores
 * saved under name+"enabled", so building an item changes stored preferences. Each add method
 * appends one ConfItemLine and sets changed to true. Several add methods also seed a preference
 * keyed by the line name, so adding a line with an existing name overwrites that stored value.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.Context;

import java.util.ArrayList;

/**
 * Configuration entry holding its settings lines.
 */
public class ConfigItem {
    String name, title, subtitle;
    Context context;
    int position;
    /**
     * Boxed flags. visible and locked come straight from the caller and may be null; changed
     * starts false and turns true once any line is added.
     */
    Boolean visible, changed, locked, showLines;
    String tag = "ConfItem";
    /**
     * Raw list of ConfItemLine rows in insertion order; getLines returns this same list, so a
     * caller's edits change the item directly.
     */
    ArrayList lines;
    /**
     * enabled is false unless a constructor is given a value; defaultEnabled starts true and no
     * method here changes it.
     */
    Boolean enabled, defaultEnabled=true;

    /**
     * Shortest form: showLines and enabled both start false.
     */
    public ConfigItem(Context context, String name, String title, String subtitle, int position,
                      Boolean visible, Boolean locked) {
        this.name=name;
        this.title=title;
        this.subtitle=subtitle;
        this.context=context;
        this.position=position;
        this.visible=visible;
        changed=false;
        showLines=false;
        this.locked=locked;
        enabled=false;
        lines=new ArrayList();
        // Resets the per-item line-visibility preference to false each time an item is built,
        // whatever was stored before.
        AppUtils.putBoolean(context, name+"linesenabledvisible",false);
    }

    public ConfigItem(Context context, String name, String title, String subtitle, int position,
                      Boolean visible, Boolean locked, Boolean showLines) {
        this.name=name;
        this.title=title;
        this.subtitle=subtitle;
        this.context=context;
        this.position=position;
        this.visible=visible;
        changed=false;
        this.showLines=showLines;
        this.locked=locked;
        enabled=false;
        lines=new ArrayList();
        AppUtils.putBoolean(context, name+"linesenabledvisible",false);
    }

    /**
     * Variant that takes the enabled flag explicitly; showLines comes from the caller.
     */
    public ConfigItem(Context context, String name, Boolean enabled, String title, String subtitle, int position,
                      Boolean visible, Boolean locked, Boolean showLines) {
        this.name=name;
        this.title=title;
        this.subtitle=subtitle;
        this.context=context;
        this.position=position;
        this.visible=visible;
        changed=false;
        this.showLines=showLines;
        this.locked=locked;
        this.enabled=enabled;
        lines=new ArrayList();
        AppUtils.putBoolean(context, name+"linesenabledvisible",false);
    }

    /**
     * saved is persisted under name+"enabled", while the in-memory enabled field takes the
     * separate enabled argument, so the stored value and the in-memory value can differ.
     */
    public ConfigItem(Boolean saved, Context context, String name, Boolean enabled, String title, String subtitle, int position,
                      Boolean visible, Boolean locked, Boolean showLines) {
        this.name=name;
        this.title=title;
        this.subtitle=subtitle;
        this.context=context;
        this.position=position;
        this.visible=visible;
        changed=false;
        this.showLines=showLines;
        this.locked=locked;
        this.enabled=enabled;
        AppUtils.putBoolean(context,name+"enabled",saved);
        lines=new ArrayList();
        AppUtils.putBoolean(context, name+"linesenabledvisible",false);
    }


    /**
     * ConfigLine methods
     */
    public void addTextLine(Context context, String name, String title, int position, Boolean visible,
                            String mode, String defaultText) {
        ConfItemLine confItemLine =new ConfItemLine(context, name,title,position, visible,mode, defaultText);
        lines.add(confItemLine);
        changed=true;
    }

    public void addNamedLine(String hint, Context context, String name, String title, int position,
                             Boolean visible, String mode, String defaultText) {
        ConfItemLine confItemLine =new ConfItemLine(context, name,title,position, visible,mode, defaultText);
        lines.add(confItemLine);

        // The hint is stored as a string preference under the line's own name.
        AppUtils.putString(context,name,hint);
        changed=true;
    }

    public void addIndexedLine(int index, Context context, String name, String title, int position,
                               Boolean visible, String mode, String defaultText) {
        ConfItemLine confItemLine =new ConfItemLine(context, name,title,position, visible,mode, defaultText);
        lines.add(confItemLine);
        AppUtils.log(context,tag,"addConfItemLine",name);

        // Stores index as an int preference keyed by the line name; for example, index 2 with name
        // "mode" writes mode=2.
        AppUtils.putInt(context,name,index);
        changed=true;
    }

    public void addCountLine(float value, Context context, String name, String title, int position, Boolean visible,
                             int lowValue, int highValue, int integers, int decimals, int steps) {
        ConfItemLine confItemLine =new ConfItemLine(context, name,title,position,visible,lowValue,highValue,integers,decimals,steps);
        lines.add(confItemLine);
        // The cast truncates toward zero before storing, so 3.7 is stored as 3 and -1.5 as -1.
        AppUtils.putInt(context,name,(int)value);
        changed=true;
    }

    public void addPercentLine(float value, Context context, String name, String title, int position, Boolean visible,
                               int lowValue, int highValue, int steps) {
        ConfItemLine confItemLine =new ConfItemLine(context, name,title,position,visible,lowValue,highValue,steps);
        lines.add(confItemLine);
        // Stored in hundredths, and the truncating cast drops anything finer: 0.25 becomes 25 and
        // 0.257 also becomes 25.
        AppUtils.putInt(context,name,(int)(value*100));
        changed=true;
    }

    public void addInputSubItem(Context context, String name, String title, int position, Boolean visible, String defaultText) {
        ConfItemLine confItemLine =new ConfItemLine(context, name, title,position,visible, defaultText);
        lines.add(confItemLine);
        changed=true;
    }

    public void addBooleanLine(Context context, String name, String title, int position, Boolean visible, Boolean isOn) {
        ConfItemLine confItemLine =new ConfItemLine(context, name, title,position, visible,isOn);
        lines.add(confItemLine);
        changed=true;
    }

    public void addBooleanTextLine(Context context, String name, String title, int position, Boolean visible, Boolean isOn, String text) {
        ConfItemLine confItemLine =new ConfItemLine(context, name, title,position, visible,isOn,text);
        lines.add(confItemLine);
        changed=true;
    }


    /**
     * Unlike addBooleanLine, this also persists saved under the line name; isOn goes only to the
     * ConfItemLine.
     */
    public void addSavedBooleanLine(Boolean saved,Context context, String name, String title, int position, Boolean visible, Boolean isOn) {
        ConfItemLine confItemLine =new ConfItemLine(context, name, title,position, visible,isOn);
        lines.add(confItemLine);
        AppUtils.log(context,tag,"addConfItemLine",name);
        AppUtils.putBoolean(context, name,saved);
        changed=true;
    }

    public void addRangeLine(Context context, String name, String title, int position, int topValue, int bottomValue, Boolean visible, String text) {
        ConfItemLine confItemLine =new ConfItemLine(context, name,title,position,topValue,bottomValue, visible, text);
        lines.add(confItemLine);
        changed=true;
    }

    public void addLine(Context context, String name, String title, int position) {
        // Plain line built with a false flag through the five-argument ConfItemLine constructor.
        ConfItemLine confItemLine =new ConfItemLine(context,name,title,position,false);
        lines.add(confItemLine);
        changed=true;
    }

    public void addFieldLine(Context context, String name, String title, int position, String text) {
        ConfItemLine confItemLine =new ConfItemLine(context,name,title,position,text);
        lines.add(confItemLine);
        changed=true;
    }

    public void addSubItem(Context context, String name, String title, Boolean visibility, Boolean enabled) {
        ConfItemLine confItemLine =new ConfItemLine(context,name,title,visibility,enabled);
        lines.add(confItemLine);
        changed=true;
    }




    /**
     * Access methods
     */
    public ArrayList getLines() {
        return lines;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getName() {
        return name;
    }

    public Boolean getChanged() {
        return changed;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public Boolean getDefaultEnabled() {
        // A null defaultEnabled reads as false.
        return defaultEnabled!=null ? defaultEnabled: false;
    }

    public Boolean getVisible() {
        return visible;
    }

    public Boolean getLocked() {
        return locked;
    }

    public Boolean getShowLines() {
        return showLines;
    }

    public int getPosition() {
        return position;
    }
}
