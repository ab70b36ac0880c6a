/*
 * Pairs a ref with one action string, kept in a StringListBox under "Action" and read back by
 * getAction; the no-argument constructor leaves both fields null.
 */
package com.ralnerel.swb.link.items.event.records;

import com.ralnerel.swb.link.items.StringListBox;

public class ActionRecord {

    private String ref;
    private StringListBox data;

    public ActionRecord() {}

    public ActionRecord(String ref, String action) {
        this.ref = ref;
        this.data = new StringListBox( "Action", action);
    }

    public String getAction() {
        return data.lookup( "Action");
    }
    public String getRef() {
        return ref;
    }

}
