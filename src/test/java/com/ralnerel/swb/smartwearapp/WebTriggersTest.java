package com.ralnerel.swb.smartwearapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;

import com.ralnerel.swb.link.items.IftttItem;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** IFTTT web hooks and plain web addresses as tiles. */
@RunWith(RobolectricTestRunner.class)
public class WebTriggersTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static void ok(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aTriggerIsKeptWithTheKeyAndPickedForATile() {
        SelectIftttActivity activity = Robolectric.buildActivity(SelectIftttActivity.class,
                new Intent(app, SelectIftttActivity.class).putExtra("iconref", "r1").putExtra("type", "ifttt")).setup().get();
        AlertDialog keyDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(keyDialog).getView()).setText("KEY1");
        ok(DialogInterface.BUTTON_POSITIVE);
        assertEquals("KEY1", AppUtils.getIftttKey(app));

        activity.findViewById(R.id.add).performClick();
        AlertDialog recipe = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(recipe).getView().findViewById(R.id.editText)).setText("Lamp");
        ((EditText) shadowOf(recipe).getView().findViewById(R.id.editText1)).setText("lamp_on");
        ok(DialogInterface.BUTTON_POSITIVE);
        List items = AppUtils.getIftttItems(app);
        assertEquals("lamp_on", ((IftttItem) items.get(0)).getEventName());

        ListView list = activity.getListView();
        list.performItemClick(null, 0, 0);
        assertEquals("Lamp", AppUtils.getItemIcon(app).getIfttt().getName());
        assertEquals(SelectTaskerIconActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTappedTriggerOrAddressIsCalledOnTheWeb() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final List<String> called = new CopyOnWriteArrayList<>();
        server.createContext("/", exchange -> {
            called.add(exchange.getRequestURI().toString());
            byte[] body = "Congratulations".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String host = "127.0.0.1:" + server.getAddress().getPort();
            PreferenceManager.getDefaultSharedPreferences(app).edit()
                    .putString("webservicehost", "http://" + host).putString("IftttKey", "KEY1").commit();
            Peer.deliver("LaunchItemIfttt", new IftttItem("Lamp", "lamp_on", "ifttt").serialize());
            Peer.deliver("LaunchItemIfttt", new IftttItem("Door", host + "/door?open=1", "url").serialize());
            for (int i = 0; i < 600 && AppUtils.getPrefString(app, "serverresponse", "").equals(""); i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("Congratulations", AppUtils.getPrefString(app, "serverresponse", ""));
            for (int i = 0; i < 600 && called.size() < 2; i++) Thread.sleep(25);
            assertTrue(called.contains("/trigger/lamp_on/with/key/KEY1"));
            assertTrue(called.contains("/door?open=1"));
        } finally {
            server.stop(0);
        }
    }
}
