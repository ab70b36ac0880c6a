package com.ralnerel.swb.smartwearapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.widget.TextView;

import com.ralnerel.swb.link.items.ContactItem;
import com.ralnerel.swb.link.items.SosItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSmsManager;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** The SOS started on the watch, sent by the phone to the SOS contacts by SMS with the position, and repeated. */
@RunWith(RobolectricTestRunner.class)
public class SosTest {
    private Application app;
    private Outbox outbox;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        outbox = Outbox.open();
    }

    private void device(String devicetype) {
        AppUtils.prefs(app).edit().clear().commit();
        AppUtils.putPref(app, "devicetype", devicetype);
        outbox.sent.clear();
    }

    @Test
    public void sosRingOnTheWatchStartsTheSosOnThePhone() throws Exception {
        device("2");
        StartSosActivity2 screen = Robolectric.buildActivity(StartSosActivity2.class).setup().get();
        assertEquals(app.getString(R.string.sendsos), ((TextView) screen.findViewById(R.id.text)).getText().toString());
        assertNotNull(outbox.await("SOS"));
        assertEquals("[startGPS, SOS]", outbox.sent.toString());
        assertTrue(AppUtils.getPrefBoolean(app, "SosTriggered", false));
        assertTrue(screen.isFinishing());
    }

    /** The geocoder of the phone: every place is in the Rue de Rivoli. */
    @Implements(Geocoder.class)
    public static class RivoliGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address address = new Address(Locale.FRANCE);
            address.setAddressLine(0, "1 Rue de Rivoli, Paris");
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = RivoliGeocoder.class)
    public void phoneSendsThePositionToTheContactsAndRepeats() {
        ShadowSmsManager sms = PhoneHost.smsService(app);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80));
        device("0");
        AppUtils.putBoolean(app, "notifinfoenabledswitch", false);
        SosItem sos = new SosItem(app);
        sos.setMessage("Help me");
        sos.addContact(app, new ContactItem("Alice", "+33600000001", "2", ""));
        Robolectric.buildActivity(PhoneActivity.class).setup();

        Outbox.relay("startGPS");
        Outbox.relay("SOS");
        assertTrue(AppUtils.getPrefBoolean(app, "onGoingSOS", false));
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(48.85);
        here.setLongitude(2.35);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        shadowOf(Looper.getMainLooper()).idle();

        ShadowSmsManager.TextMultipartParams sent = sms.getLastSentMultipartTextMessageParams();
        assertNotNull(sent);
        assertEquals("+33600000001", sent.getDestinationAddress());
        assertEquals("Help me\n1 Rue de Rivoli, Paris http://maps.google.com/maps?q=loc:48.85,2.35", String.join("", sent.getParts()));
        assertEquals("SOSsentOk", outbox.find("SOSsentOk"));

        sms.clearLastSentMultipartTextMessageParams();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertNotNull(sms.getLastSentMultipartTextMessageParams());
    }

    @Test
    public void tapStopsARunningSosAtOnceAndCancelLeavesItAlone() throws Exception {
        device("2");
        // A slow device: the ring takes about 6.6 s, long enough to tap first.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setIsLowRamDevice(true);
        AppUtils.putBoolean(app, "SosTriggered", true);
        StartSosActivity2 screen = Robolectric.buildActivity(StartSosActivity2.class).setup().get();
        assertEquals(app.getString(R.string.stopsos), ((TextView) screen.findViewById(R.id.text)).getText().toString());
        screen.findViewById(R.id.text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[stopSOS]", outbox.sent.toString());
        assertFalse(AppUtils.getPrefBoolean(app, "SosTriggered", true));

        outbox.sent.clear();
        StartSosActivity2 again = Robolectric.buildActivity(StartSosActivity2.class).setup().get();
        again.findViewById(R.id.cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[startGPS, stopGPS]", outbox.sent.toString());
        assertFalse(AppUtils.getPrefBoolean(app, "SosTriggered", true));
        assertTrue(again.isFinishing());
    }

    @Test
    public void sosStoppedFromEitherSideEnds() {
        device("0");
        Outbox.relay("SOS");
        assertTrue(AppUtils.getPrefBoolean(app, "onGoingSOS", false));
        Outbox.relay("stopSOS");
        assertFalse(AppUtils.getPrefBoolean(app, "onGoingSOS", true));

        device("2");
        AppUtils.putBoolean(app, "SosTriggered", true);
        Outbox.relay("PhoneStopSOS");
        assertFalse(AppUtils.getPrefBoolean(app, "SosTriggered", true));
    }
}
