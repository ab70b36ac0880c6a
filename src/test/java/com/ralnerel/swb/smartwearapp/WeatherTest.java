package com.ralnerel.swb.smartwearapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnerel.swb.link.items.ItemIcon;
import com.ralnerel.swb.link.items.WeatherWidgetItem;
import com.ralnerel.swb.link.notifications.WearMessage;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The weather of a tile's place, fetched from the weather web service, and the tile set-up. */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {

    private static final String CURRENT = "{\"coord\":{\"lon\":2.35,\"lat\":48.85},\"weather\":[{\"id\":800,\"main\":\"Clear\","
            + "\"description\":\"clear sky\",\"icon\":\"01d\"}],\"main\":{\"temp\":20.5,\"pressure\":1012,\"humidity\":40,"
            + "\"temp_min\":18,\"temp_max\":23},\"wind\":{\"speed\":3.1,\"deg\":200},\"clouds\":{\"all\":10},"
            + "\"sys\":{\"country\":\"FR\",\"sunrise\":1,\"sunset\":2},\"id\":2988507,\"name\":\"Paris\",\"cod\":200}";

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> asked = new ArrayList<>();
    private HttpServer server;

    @Before
    public void weatherService() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().getPath());
            byte[] body = (exchange.getRequestURI().getPath().contains("forecast") ? forecast() : CURRENT).getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        });
        server.start();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("webservicehost", "http://127.0.0.1:" + server.getAddress().getPort()).commit();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private static String forecast() {
        StringBuilder days = new StringBuilder();
        for (int day = 0; day < 7; day++) {
            days.append(day == 0 ? "" : ",").append("{\"dt\":").append(1500000000 + day * 86400)
                    .append(",\"temp\":{\"day\":20,\"min\":").append(10 + day).append(",\"max\":").append(20 + day)
                    .append(",\"night\":12,\"eve\":18,\"morn\":14},\"pressure\":1010,\"humidity\":50,")
                    .append("\"weather\":[{\"id\":500,\"main\":\"Rain\",\"description\":\"light rain\",\"icon\":\"10d\"}],")
                    .append("\"speed\":4,\"deg\":180,\"clouds\":75}");
        }
        return "{\"city\":{\"id\":2988507,\"name\":\"Paris\",\"coord\":{\"lon\":2.35,\"lat\":48.85},\"country\":\"FR\",\"population\":0},"
                + "\"cod\":\"200\",\"cnt\":7,\"list\":[" + days + "]}";
    }

    private List<WearMessage> outbox() {
        final List<WearMessage> sent = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("Send".equals(intent.getStringExtra("Message"))) sent.add(new WearMessage(context, intent.getStringExtra("Data")));
            }
        }, new IntentFilter("SendMessageService"));
        return sent;
    }

    @Test
    public void theWatchAsksForThePlacesWeatherAndGetsItFromTheWebService() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("latlngParis", "48.85;2.35").commit();
        List<WearMessage> sent = outbox();

        Peer.deliver("RequestWeatherforLocation", "Paris");

        assertTrue(asked.toString(), asked.contains("/data/2.5/weather"));
        String weather = AppUtils.getPrefString(app, "localweatherParis", "");
        assertTrue(weather, weather.startsWith("WLC:Paris,WTH:23.0,WTL:18.0,WCT:20.5,WCCI:01d"));
        String forecast = AppUtils.getPrefString(app, "localforecastParis", "");
        assertTrue(forecast, forecast.startsWith("WFAH:20.0,WFAL:10.0,WFACT:light rain,WFACI:10d"));
        assertTrue(forecast, forecast.contains("WFGH:26.0"));
        List<String> replies = new ArrayList<>();
        for (WearMessage message : sent) replies.add(message.getMessageText() + "/" + message.getMessageData());
        assertTrue(replies.toString(), replies.contains("updateWeatherData/Paris::data::" + weather));
        assertTrue(replies.toString(), replies.contains("updateForecastWeatherData/Paris::data::" + forecast));
    }

    @Test
    @Config(application = WatchApp.class)
    public void aWeatherTileOnTheWatchWithoutInternetAsksThePhone() {
        Outbox outbox = Outbox.open();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        WeatherWidgetItem wind = new WeatherWidgetItem("WFCWS", "Paris"); // the wind in two days
        new ItemIcon("1;0;0", wind).createView(app, 100, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("RequestWeatherforLocation/Paris", outbox.find("RequestWeatherforLocation"));
        assertEquals(AppUtils.formatDate(AppUtils.getCurrentTime() + 2 * 24 * 3600000L, "EEE"), wind.getTitle(app));
    }

    @Test
    public void theDevicesOwnPlaceIsAskedByGpsThroughTheAppsWeatherClient() throws Exception {
        List<WearMessage> sent = outbox();

        Peer.deliver("RequestWeatherforLocation", "");
        for (int i = 0; i < 600 && AppUtils.getPrefString(app, "localweather", "").equals(""); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("[/data/2.5/weather]", asked.toString());
        String weather = AppUtils.getPrefString(app, "localweather", "");
        assertTrue(weather, weather.startsWith("WLC:Paris,"));
        WearMessage reply = sent.get(sent.size() - 1);
        assertEquals("updateWeatherData", reply.getMessageText());
        assertEquals("::data::" + weather, reply.getMessageData());
    }

    @Test
    public void aWindTileForTheDevicesPlaceInTwoDaysIsMade() {
        SelectWeatherLocationActivity places = Robolectric.buildActivity(SelectWeatherLocationActivity.class,
                new Intent(app, SelectWeatherLocationActivity.class).putExtra("iconref", "r1")).setup().get();
        places.getListView().performItemClick(null, 0, 0); // the device's own place
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals("", next.getStringExtra("location"));

        SelectWeatherTypeActivity types = Robolectric.buildActivity(SelectWeatherTypeActivity.class, next).setup().get();
        ListView list = (ListView) types.findViewById(R.id.listview);
        assertFalse(types.findViewById(R.id.d2).isShown()); // the days show once a kind is picked
        list.performItemClick(null, 3, 3); // wind
        assertTrue(types.findViewById(R.id.d2).isShown());
        assertFalse(((TextView) types.findViewById(R.id.d2)).getText().toString().isEmpty());
        types.findViewById(R.id.d2).performClick();

        ItemIcon tile = AppUtils.getItemIcon(app);
        assertEquals("r1", tile.getRef());
        assertEquals("::tag::WFBWS::tag::::loc::::loc::::showcity::1::showcity::", tile.getWeather().serialize());
        assertTrue(types.isFinishing());
    }

    @Test
    public void theHubShowsAWindTileAgainAtItsNextStart() {
        Editors.linkedPhone();
        Editors.phoneActivity();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("localforecast", "WFBWS:10,WFBWD:90").commit();
        SelectWeatherTypeActivity types = Robolectric.buildActivity(SelectWeatherTypeActivity.class,
                new Intent(app, SelectWeatherTypeActivity.class).putExtra("iconref", "1;0;3").putExtra("location", "")).setup().get();
        ((ListView) types.findViewById(R.id.listview)).performItemClick(null, 3, 3); // wind
        types.findViewById(R.id.d2).performClick();
        Editors.idle(); // the hub takes the tile into its set

        View tile = Editors.phoneActivity().getWindow().getDecorView().findViewWithTag("1;0;3");
        assertEquals("36", ((TextView) tile.findViewById(R.id.t1)).getText().toString()); // km/h
    }
}
