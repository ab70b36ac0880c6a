package com.ralnerel.swb.link.Overlay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.ralnerel.swb.link.items.ShortcutItem;
import com.ralnerel.swb.link.items.WidgetSettings;
import com.ralnerel.swb.link.notifications.WearMessage;
import com.ralnerel.swb.smartwearapp.Peer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J102: a web-page tile tapped on the watch has the phone load its page. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTileTest {

    @Test
    public void theTappedTilesPageIsLoadedOnThePhone() {
        Application app = RuntimeEnvironment.getApplication();
        ShortcutItem page = new ShortcutItem("w1", "webpage");
        WidgetSettings settings = page.createDataObject();
        settings.setUrl("127.0.0.1:8080/news");
        page.setData(settings);
        page.saveWebPage(app, false); // as the phone's web page editor saves it
        SlideViewService2.running = false;
        Robolectric.buildService(SlideViewService2.class).create().startCommand(0, 0);

        final List<WearMessage> sent = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("Send".equals(intent.getStringExtra("Message"))) sent.add(new WearMessage(context, intent.getStringExtra("Data")));
            }
        }, new IntentFilter("SendMessageService"));
        page.execute(app, null, false); // the tile, tapped on the watch
        shadowOf(Looper.getMainLooper()).idle();
        WearMessage tap = sent.get(sent.size() - 1);
        assertEquals("UpateWebPage/w1", tap.getMessageText() + "/" + tap.getMessageData());

        Peer.deliver("UpateWebPage", "w1");
        WebPageOverlay overlay = SlideViewService2.instance.slideState;
        assertEquals("HTTP://127.0.0.1:8080/news", shadowOf(overlay.webView).getLastLoadedUrl());
    }
}
