package com.ralnerel.swb.smartwearapp;

import static com.ralnerel.swb.smartwearapp.NotificationTilesTest.click;
import static com.ralnerel.swb.smartwearapp.NotificationTilesTest.idle;
import static com.ralnerel.swb.smartwearapp.NotificationTilesTest.next;
import static com.ralnerel.swb.smartwearapp.NotificationTilesTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.TextView;

import com.ralnerel.swb.link.items.ItemFilterSet;
import com.ralnerel.swb.link.items.NotifItem2;
import com.ralnerel.swb.link.items.SosAlert;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Coded vibrations per notification filter (stealth mode). */
@RunWith(RobolectricTestRunner.class)
public class StealthTest {

    @Before
    public void fresh() throws Exception {
        new NotificationTilesTest().fresh();
    }

    static final String FAMILY = "::name::Family::name::::icone::::icone::::itemFilterList::"
            + "::type::text::type::::value::dinner::value::::label::dinner::label::::include::1::include::::itemFilterList::";

    @Test
    public void codedVibrationIsSavedAndTried() {
        Application app = RuntimeEnvironment.getApplication();
        AppUtils.putPref(app, "devicetype", "0");
        AppUtils.putPref(app, "FilterSets", FAMILY);
        List<String> sent = NotificationForwardingTest.outbox();

        SetStealthActivity stealth = start(SetStealthActivity.class, new Intent());
        stealth.findViewById(R.id.add).performClick();
        SelectCustomFilterActivity filters = start(SelectCustomFilterActivity.class, next());
        click(filters.getListView(), 0);
        SelectVibratePatternActivity patterns = start(SelectVibratePatternActivity.class, next());
        // No pattern yet: the pattern editor opens; a dash, a dot, done.
        SetVibratePatternActivity editor = start(SetVibratePatternActivity.class, next());
        editor.findViewById(R.id.addlong).performClick();
        editor.findViewById(R.id.addshort).performClick();
        editor.findViewById(R.id.done).performClick();
        idle();
        assertTrue(AppUtils.getPrefString(app, "VibratePatterns", "").contains("::code::1;0::code::"));
        click(patterns.getListView(), 0);

        List stealths = AppUtils.loadStealths(app);
        assertEquals(1, stealths.size());
        assertEquals("Family", ((NotifItem2) stealths.get(0)).getFilterSet().getName());
        assertEquals(" _  . ", ((TextView) stealth.getListView().getAdapter().getView(0, null, stealth.getListView())
                .findViewById(R.id.pattern)).getText().toString());

        sent.clear();
        stealth.getListView().getAdapter().getView(0, null, stealth.getListView()).findViewById(R.id.test).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sent.get(0), sent.get(0).startsWith("Steath/") && sent.get(0).contains("::code::1;0::code::"));

        // the row's switch stores the state it shows
        boolean enabled = ((NotifItem2) stealths.get(0)).isEnabled();
        stealth.getListView().getAdapter().getView(0, null, stealth.getListView()).findViewById(R.id.enabled).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(!enabled, ((NotifItem2) AppUtils.loadStealths(app).get(0)).isEnabled());
    }

    @Test
    public void watchPlaysThePrefixThenTheCode() {
        Application app = RuntimeEnvironment.getApplication();
        AppUtils.putPref(app, "devicetype", "2");
        AppUtils.putPref(app, "StealthPrefix", "0");
        AppUtils.putPref(app, "StealthPostpone", "1000");
        Peer.deliver("Steath", "::message::Hello::message::::code::1::code::::itemContactList::::itemContactList::");
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        // the first buzz waits for the postpone delay
        shadowOf(Looper.getMainLooper()).idleFor(900, TimeUnit.MILLISECONDS);
        assertEquals(0, shadowOf(vibrator).getMilliseconds());
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        assertEquals(AppUtils.getShortVibration(app), shadowOf(vibrator).getMilliseconds());
        shadowOf(Looper.getMainLooper()).idleFor(1500, TimeUnit.MILLISECONDS);
        assertEquals(AppUtils.getLongVibration(app), shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void matchingNotificationSendsItsCodedAlert() {
        Application app = RuntimeEnvironment.getApplication();
        AppUtils.putPref(app, "devicetype", "0");
        ArrayList<NotifItem2> stealths = new ArrayList<NotifItem2>();
        stealths.add(new NotifItem2(new SosAlert("Hello", "1;0"), new ItemFilterSet(FAMILY)));
        AppUtils.saveStealths(app, stealths);
        NotificationForwardingTest.forwardApp("org.example.chat");
        List<String> sent = NotificationForwardingTest.outbox();

        NotificationForwardingTest.post("org.example.chat", NotificationForwardingTest.chat("Bob", "Invoice").build());
        assertEquals(0, steaths(sent));
        NotificationForwardingTest.post("org.example.chat", NotificationForwardingTest.chat("Anna", "Dinner at eight?").build());
        assertEquals(1, steaths(sent));
        // "vibrate on the phone too" is off: only the watch buzzes
        shadowOf(Looper.getMainLooper()).idleFor(2500, TimeUnit.MILLISECONDS);
        assertEquals(0, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    private static int steaths(List<String> sent) {
        int n = 0;
        for (String message : sent) if (message.startsWith("Steath/") && message.contains("::code::1;0::code::")) n++;
        return n;
    }
}
