package com.ralnerel.swb.smartwearapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.ralnerel.swb.link.items.BigMessage;
import com.ralnerel.swb.link.items.StringListBox;
import com.ralnerel.swb.link.notifications.WearMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A large message goes out in parts, each asked for by the receiver, and is rebuilt there. */
@RunWith(RobolectricTestRunner.class)
public class LargePayloadTest {

    @Test
    public void partsSentAndDeliveredBackRebuildTheOriginal() {
        Application app = RuntimeEnvironment.getApplication();
        AppUtils.putPref(app, "devicetype", "0");
        StringBuilder model = new StringBuilder();
        for (int i = 0; i < 300; i++) model.append("Watch model ").append(i).append(' ');
        String original = new WearMessage(app, "WatchModel", model.toString()).serialize();

        // Each device keeps its own big messages: the sender's and the receiver's.
        List<Object> sender = new ArrayList<>();
        List<Object> receiver = new ArrayList<>();
        Outbox outbox = Outbox.open();
        MyApp.bigMessages = sender;
        MyApp.addBigMessage(new BigMessage(original, 1000));
        shadowOf(Looper.getMainLooper()).idle();

        int parts = 0;
        for (int handled = 0; handled < outbox.sent.size(); handled++) {
            String message = outbox.sent.get(handled);
            if (message.startsWith("BigMessagePart/")) {
                parts++;
                assertTrue(new WearMessage(app, "BigMessagePart", message.substring(15)).serialize().length() <= 1000);
                MyApp.bigMessages = receiver;
            } else {
                assertEquals("getBigMessagePart", new StringListBox(message.substring(8)).getString("action"));
                MyApp.bigMessages = sender;
            }
            Outbox.relay(message);
        }

        assertTrue(parts > 4);
        assertEquals(model.toString(), AppUtils.getPrefString(app, "RemoteDeviceName", ""));
    }

    @Test
    public void bigBitmapPartsAreKeptAndJoinedWhenTheLastArrives() {
        Application app = RuntimeEnvironment.getApplication();
        AppUtils.putPref(app, "devicetype", "2");
        String first = "AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA";
        String second = "BBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBB";
        Outbox.relay("BigBitmap/::info::webpage7::info::::index::1::index::::indexmax::2::indexmax::::data::" + first + "::data::");
        assertEquals("", AppUtils.getPrefString(app, "BigViewwebpage7", ""));
        Outbox.relay("BigBitmap/::info::webpage7::info::::index::2::index::::indexmax::2::indexmax::::data::" + second + "::data::");
        assertEquals(first + second, AppUtils.getPrefString(app, "BigViewwebpage7", ""));
        assertEquals("7", AppUtils.getPrefString(app, "WebPageBigViewRef", ""));
    }
}
