/*
 * Holds a ref and a StringListBox; getMessage reads the box's "Message" entry, and the no-argument
 * constructor leaves both fields null.
 */
package com.ralnerel.swb.link.items.event.records;

import com.ralnerel.swb.link.items.StringListBox;

public class MessageOnlyRecord {
    private String ref;
    private StringListBox data;

    public MessageOnlyRecord() {}

    public MessageOnlyRecord(String ref, StringListBox data) {
        this.ref = ref;
        this.data = data;
    }

    public String getMessage() {
        return data.lookup( "Message");
    }

}
