package com.ralnerel.swb.smartwearapp;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.ralnerel.swb.link.items.StringListBox;
import com.ralnerel.swb.link.items.TaggedPair;
import com.ralnerel.swb.link.notifications.WearMessage;

/** The app's message formats: what a sender builds, the receiver reads back. */
@RunWith(RobolectricTestRunner.class)
public class MessageFormatTest {

    @Test
    public void wearMessageRoundTripsThroughTaggedText() {
        WearMessage sent = new WearMessage(RuntimeEnvironment.getApplication(), "hello", "::k::v::k::");
        WearMessage read = new WearMessage(RuntimeEnvironment.getApplication(), sent.serialize());
        assertEquals(sent.getMessageId(), read.getMessageId());
        assertEquals(sent.getMessageTime(), read.getMessageTime());
        assertEquals("hello", read.getMessageText());
        assertEquals("::k::v::k::", read.getMessageData());
    }

    @Test
    public void stringListBoxRoundTripsThroughJsonAndLegacyText() {
        StringListBox box = new StringListBox("action", "WearInstalled", "Message2", "a::b");
        box.putInt("n", 3);
        box.put("action", "ok");
        StringListBox read = new StringListBox(box.toJson());
        assertEquals("ok", read.getString("action"));
        assertEquals("a::b", read.getMessage());
        assertEquals(3, read.getInt("n"));

        String legacy = "::pairetag::x::pairetag::::pairedata::1::pairedata::::StringBox::"
                + "::pairetag::y::pairetag::::pairedata::2::pairedata::";
        StringListBox old = new StringListBox(legacy);
        assertEquals("1", old.getString("x"));
        assertEquals("2", old.getString("y"));
        assertEquals("d", new TaggedPair("::pairetag::t::pairetag::::tag::u::tag::::data::d::data::").getData());
    }

    @Test
    public void separatorListsSplitAndNormalize() {
        String list = AppUtils.appendWithSeparator("", "::widgetpanel::", "a");
        list = AppUtils.appendEntry(list, "::widgetpanel::", "b::widgetpanel::a");
        assertEquals("a::widgetpanel::b", AppUtils.normalizeList(list, "::widgetpanel::"));
        assertEquals(3, AppUtils.splitBy(list, "::widgetpanel::").length);
    }
}
