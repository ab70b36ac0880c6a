/*
 * Holds a ref and a StringListBox of message fields; getRef reads the box's "ref" entry rather
 * than the ref field, and getMessage and getMessage2 read "Message" and "Message2".
 */
package com.ralnerel.swb.link.items.event.records;

import com.ralnerel.swb.link.items.StringListBox;

public class MessageRecord {
    private String ref;
    private StringListBox data;

    public MessageRecord() {}

    public MessageRecord(String ref, StringListBox data) {
        this.ref = ref;
        this.data = data;
    }

    public String getRef() { return data.lookup( "ref");}
    public String getMessage() {
        return data.lookup( "Message");
    }
    public String getMessage2() {
        return data.lookup( "Message2");
    }

}
