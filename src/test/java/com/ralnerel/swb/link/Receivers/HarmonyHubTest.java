package com.ralnerel.swb.link.Receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.ralnerel.swb.link.items.ActivityItem;
import com.ralnerel.swb.link.items.ControlItem;
import com.ralnerel.swb.link.items.HomeConfiguration;
import com.ralnerel.swb.link.items.StringListBox;
import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.ManageHarmonyActivity;
import com.ralnerel.swb.smartwearapp.Peer;
import com.ralnerel.swb.smartwearapp.R;
import com.ralnerel.swb.smartwearapp.SelectTvLogoActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

/** The Harmony hub set-up screen, its command service and the channel logos. */
@RunWith(RobolectricTestRunner.class)
public class HarmonyHubTest {

    private static final String CONFIG = "::id::h1::id::::aListString::::id::11::id::::label::Watch TV::label::"
            + "::icone::::icone::::isactivity::1::isactivity::::type::::type::::ListString::::ListString::::aListString::"
            + "::dListString::::dListString::";

    private final Context app = RuntimeEnvironment.getApplication();

    private void onWifi(String name) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(name);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    private ManageHarmonyActivity openManage() {
        Intent intent = new Intent(app, ManageHarmonyActivity.class).putExtra("type", "manage");
        ManageHarmonyActivity activity = Robolectric.buildActivity(ManageHarmonyActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private String pref(String key) {
        Object value = PreferenceManager.getDefaultSharedPreferences(app).getAll().get(key);
        return value == null ? null : value.toString();
    }

    @Test
    public void hubAddressTypedInIsSavedAndTheHubIsListedOnceConnected() {
        onWifi("home");
        Peer.deliver("harmonyconf", CONFIG);
        ManageHarmonyActivity activity = openManage();

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ((EditText) activity.findViewById(R.id.et1)).setText("127.0.0.1");
        activity.findViewById(R.id.fab).performClick();
        StringListBox settings = AppUtils.getHarmonySettings();
        assertEquals("127.0.0.1", settings.getString("ip"));
        assertEquals("home", settings.getString("wifi"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.connecting).getVisibility());

        AppUtils.notifyActivity("ManageHarmonyActivity", "connected");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("true", pref("harmonyhubconneted"));
        // a header, the activity "Watch TV", the devices header
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void noAddressIsSavedOffWifiOrForAnInvalidAddress() {
        ManageHarmonyActivity activity = openManage();
        ((EditText) activity.findViewById(R.id.et1)).setText("127.0.0.1");
        activity.findViewById(R.id.fab).performClick();
        assertEquals(app.getString(R.string.notconnectedwifi), ShadowToast.getTextOfLatestToast());

        onWifi("home");
        ((EditText) activity.findViewById(R.id.et1)).setText("127.0.0");
        activity.findViewById(R.id.fab).performClick();
        assertEquals(app.getString(R.string.notvalidip), ShadowToast.getTextOfLatestToast());
        assertEquals(null, pref("harmonysettings"));
    }

    /** The hub's side of a logged-in session: it records the keys pressed. */
    static class Hub extends com.f.a.e {
        final List<String> pressed = new ArrayList<>();

        Hub() {
            super("127.0.0.1", 5222, null, null);
        }

        @Override
        public void a(com.f.a.p listener, long delay, String deviceId, String command) {
            pressed.add(deviceId + ":" + command);
        }
    }

    @Test
    public void aChannelFavouriteTappedOnTheWatchIsPressedDigitByDigit() {
        ControlItem favourite = new ControlItem("channelfav12", "tv1", "Arte");
        AppUtils.saveControlItem(favourite);
        HarmonyService.started = false;
        Robolectric.buildService(HarmonyService.class).create().startCommand(0, 0);
        Hub hub = new Hub();
        HarmonyService.hubCommandsClient = hub;
        HarmonyService.connected = true;

        StringListBox box = new StringListBox("action", "HCommand");
        box.add("channelfav12");
        box.add(favourite.getRef());
        Peer.deliver("RemoteH", box.toJson());
        assertEquals("[tv1:1]", hub.pressed.toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("[tv1:1, tv1:2]", hub.pressed.toString());
    }

    /** Runs the main looper until the condition holds (background work posts its results there). */
    static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 600 && !condition.call(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }

    private static RecyclerView laidOut(View list) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return (RecyclerView) list;
    }

    @Test
    public void aTvChannelWithItsLogoBecomesAFavouriteOfTheTv() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final String host = "http://127.0.0.1:" + server.getAddress().getPort();
        final List<String> asked = new ArrayList<>();
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().toString());
            byte[] body;
            if (exchange.getRequestURI().getPath().endsWith(".png")) {
                java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
                android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                        .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
                body = png.toByteArray();
            } else {
                body = ("{\"channels\":[{\"strChannel\":\"Arte\",\"strLogoWide\":\"" + host + "/arte.png\"}]}").getBytes("UTF-8");
            }
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        });
        server.start();
        try {
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString("webservicehost", host)
                    .putString("theUserCountry", "France").commit();
            // a hub set up with a TV whose keys 0 to 9 it knows
            HomeConfiguration hub = new HomeConfiguration();
            ActivityItem tv = new ActivityItem("tv1", "TV");
            for (int key = 0; key < 10; key++) tv.addFunction(new ControlItem(String.valueOf(key), "tv1", String.valueOf(key)));
            hub.addSecondaryActivity(tv);
            Peer.deliver("harmonyconf", hub.serialize());
            onWifi("home");
            AppUtils.saveHarmonySettings("127.0.0.1", "home", "", "");

            ManageHarmonyActivity manage = openManage();
            laidOut(manage.findViewById(R.id.recyclerView)).getChildAt(1).performClick(); // the TV
            shadowOf(Looper.getMainLooper()).idle();
            manage.findViewById(R.id.reload).performClick(); // add a favourite
            Intent pick = shadowOf((android.app.Application) app).getNextStartedActivity();
            final SelectTvLogoActivity logos = Robolectric.buildActivity(SelectTvLogoActivity.class, pick).setup().get();
            final RecyclerView list = (RecyclerView) logos.findViewById(R.id.recyclerView);
            waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
            assertEquals("/api/json/v1/1/tvchannel.php?c=France", asked.get(0));

            laidOut(list).getChildAt(0).performClick();
            final View image = logos.findViewById(R.id.onechannelimage);
            waitFor(() -> ((android.widget.ImageView) image).getDrawable() != null);
            ((EditText) logos.findViewById(R.id.onechanneledittext)).setText("7");
            logos.findViewById(R.id.onechannelok).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            assertTrue(logos.isFinishing());
            assertTrue(AppUtils.loadBitmap(app, "channelfavPNGArte") != null);
            List favourites = AppUtils.getFunctionList("tv1");
            assertEquals("channelfav7", ((ControlItem) favourites.get(0)).getCommand());
            assertEquals("Arte", ((ControlItem) favourites.get(0)).getLabel());
        } finally {
            server.stop(0);
        }
    }
}
