/*
 * Names a StringListBox of values: getValue reads one entry by key through getString, and getData
 * returns the stored box itself.
 */
package com.ralnerel.swb.link.items.event.records;

import com.ralnerel.swb.link.items.StringListBox;

public class DataRecord {

    private String name;
    private StringListBox data;

    public DataRecord( String name, StringListBox data) {
        this.name = name;
        this.data = data;
    }

    public String getName() {
        return name;
    }

    public String getValue( String key) {
        return data.getString(key);
    }

    public StringListBox getData() {
        return data;
    }
}
