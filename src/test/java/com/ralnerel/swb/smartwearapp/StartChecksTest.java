package com.ralnerel.swb.smartwearapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.os.Build;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** What the phone start checks once: the version change and the user's country. */
@RunWith(RobolectricTestRunner.class)
public class StartChecksTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;
    /** The paths the country web service was asked for. */
    private final List<String> asked = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void setUp() throws Exception {
        HubActionsTest.resetLocalBroadcasts();
    }

    @After
    public void tearDown() throws Exception {
        if (server != null) server.stop(0);
        HubActionsTest.resetLocalBroadcasts();
    }

    /** A country web service on this machine, answering every call with this status and body. */
    private void countryService(final int status, final String body) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().getPath());
            byte[] bytes = body.getBytes("UTF-8");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        AppUtils.putString(app, "webservicehost", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    /**
     * Starts the launcher screen of an installed app; its country lookup runs at once. The screen
     * finishes in onCreate, so the system runs no more of its lifecycle.
     */
    private void startInstalled() {
        AppUtils.putBoolean(app, "AppInstalled", true);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        assertTrue(Robolectric.buildActivity(StartActivity.class).create().get().isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstStartRecordsTheVersionAndShowsWhatIsNew() {
        Robolectric.buildActivity(StartActivity.class).setup();
        assertEquals("1.0", AppUtils.getPrefString(app, "Version", ""));
        assertEquals("1", AppUtils.getPrefString(app, "VersionCode", ""));
        assertEquals("1.0", AppUtils.getPrefString(app, "lastver", ""));
        assertEquals(Build.VERSION.SDK_INT, (int) AppUtils.getPrefInt(app, "buildversion", 0));
        assertEquals(Build.VERSION.SDK_INT, (int) AppUtils.getPrefInt(app, "builversion", 0));
        AlertDialog whatsNew = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(whatsNew.isShowing());
        assertTrue(shadowOf(whatsNew).getTitle().toString().endsWith(" 1.0"));
    }

    @Test
    public void unchangedVersionShowsNoPrompt() {
        AppUtils.putString(app, "Version", "1.0");
        AppUtils.putString(app, "lastver", "1.0");
        Robolectric.buildActivity(StartActivity.class).setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void countryComesFromTheWebService() throws Exception {
        countryService(200, "{\"status\":\"success\",\"country\":\"Germany\",\"countryCode\":\"DE\"}");
        startInstalled();
        assertEquals("[/json]", asked.toString());
        assertEquals("Germany", AppUtils.getPrefString(app, "theUserCountry", ""));
    }

    @Test
    public void refusedLookupWithoutACountryKeepsNoCountry() throws Exception {
        countryService(200, "{\"status\":\"fail\",\"message\":\"quota\"}");
        startInstalled();
        assertEquals("", AppUtils.getPrefString(app, "theUserCountry", ""));
    }

    @Test
    public void failedLookupKeepsNoCountryAndKnownCountryIsNotAskedAgain() throws Exception {
        countryService(500, "");
        startInstalled();
        assertEquals("[/json]", asked.toString());
        assertEquals("", AppUtils.getPrefString(app, "theUserCountry", ""));

        asked.clear();
        AppUtils.putString(app, "theUserCountry", "France");
        startInstalled();
        assertTrue(asked.isEmpty());
        assertEquals("France", AppUtils.getPrefString(app, "theUserCountry", ""));
    }
}
