/*
 * Names a command and its parameters in a StringListBox; getValue returns a parameter via
 * getString, and hasKey returns whatever getBool gives for that key.
 */
package com.ralnerel.swb.link.widget.event;

import com.ralnerel.swb.link.items.StringListBox;

public class CommandHolder {
    private String name;
    private StringListBox data;

    public CommandHolder() {}

    public CommandHolder(String name, StringListBox data) {
        this.name = name;
        this.data = data;
    }

    public String getName() {
        return name;
    }

    public String getValue( String key) {
        return data.getString(key);
    }

    public Boolean hasKey( String key) {
        return data.getBool(key);
    }



}
