package com.ralnerel.swb.smartwearapp;

import static com.ralnerel.swb.smartwearapp.NotificationForwardingTest.broadcasts;
import static com.ralnerel.swb.smartwearapp.NotificationForwardingTest.chat;
import static com.ralnerel.swb.smartwearapp.NotificationForwardingTest.outbox;
import static com.ralnerel.swb.smartwearapp.NotificationForwardingTest.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.Intent;

import com.ralnerel.swb.link.Overlay.SlideViewService3;
import com.ralnerel.swb.link.items.ItemAction;
import com.ralnerel.swb.link.items.ItemIcon;
import com.ralnerel.swb.link.items.ItemPanel;
import com.ralnerel.swb.link.items.NotificationBundle;
import com.ralnerel.swb.link.items.PageSet;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Replying from the watch to a phone notification, and the lists of reply bundles. */
@RunWith(RobolectricTestRunner.class)
public class NotificationReplyTest {

    private Application app;

    @Before
    public void phone() throws Exception {
        new NotificationTilesTest().fresh();
        app = RuntimeEnvironment.getApplication();
        AppUtils.putPref(app, "devicetype", "0");
        // what a watch showing a reply tile sends
        Peer.deliver("enablefeature", "replytonotif");
    }

    /** A notification of the app whose wearable action takes a typed reply. */
    static Notification replyable(String text) {
        Application app = RuntimeEnvironment.getApplication();
        PendingIntent reply = PendingIntent.getBroadcast(app, 0, new Intent("org.example.chat.REPLY"), PendingIntent.FLAG_MUTABLE);
        Notification.Action action = new Notification.Action.Builder(null, "Reply", reply)
                .addRemoteInput(new RemoteInput.Builder("reply_text").setLabel("Reply").build()).build();
        return chat("Anna", text).extend(new Notification.WearableExtender().addAction(action)).build();
    }

    @Test
    public void replyFromTheWatchReachesTheNotificationAction() {
        List<String> sent = outbox();
        List<Intent> replies = broadcasts("org.example.chat.REPLY");
        post("org.example.chat", replyable("Dinner at eight?"));
        String bundle = "::app::org.example.chat::app::::contact::Anna::contact::::message::::message::::notif::Dinner at eight?::notif::";
        assertEquals("NewItemBundleList/" + bundle, sent.get(sent.size() - 1));

        Peer.deliver("GetActiveBundleList", "");
        assertEquals("ShowItemBundleList/" + bundle, sent.get(sent.size() - 1));
        Peer.deliver("IsItemBundleValid", bundle);
        assertEquals("getreplyToNotif/" + bundle, sent.get(sent.size() - 1));
        Peer.deliver("replyToNotif", bundle.replace("::message::::message::", "::message::Yes!::message::"));

        assertEquals("Yes!", RemoteInput.getResultsFromIntent(replies.get(0)).getCharSequence("reply_text").toString());
    }

    @Test
    public void oneBundlePerAppAndAStaleOneIsRefused() {
        List<String> sent = outbox();
        post("org.example.chat", replyable("Dinner at eight?"));
        post("org.example.chat", replyable("Bring wine"));
        assertEquals("NewItemBundleList/::app::org.example.chat::app::::contact::Anna::contact::::message::::message::"
                + "::notif::Bring wine::notif::", sent.get(sent.size() - 1));

        sent.clear();
        Peer.deliver("IsItemBundleValid", "::app::org.example.chat::app::::contact::Anna::contact::::message::Yes::message::"
                + "::notif::Dinner at eight?::notif::");
        assertEquals(app.getString(R.string.notificationtooold), ShadowToast.getTextOfLatestToast());
        assertEquals("NewItemBundleList/" + MyApp.getBundleListString(), sent.get(0));
        // a reply to it goes back to the watch as too old
        Peer.deliver("replyToNotif", "::app::org.example.chat::app::::contact::Anna::contact::::message::Yes::message::"
                + "::notif::Dinner at eight?::notif::");
        assertEquals("Replytonotiftooold/", sent.get(sent.size() - 1));
    }

    @Test
    @Config(application = WatchApp.class)
    public void watchShowingAReplyTileEnablesReplies() {
        AppUtils.putPref(app, "devicetype", "2");
        Watch.setUp();
        // the watch's panel holds a reply tile
        AppUtils.createDefaultPageSet(app);
        PageSet set = AppUtils.loadPageSet(app, "1", true);
        ((ItemPanel) set.getItems().get(0)).updateOneItemIcon(new ItemIcon("1;0;3", new ItemAction("replytonotif", app)));
        AppUtils.savePageSet(app, set);

        Watch.start("slide", SlideViewService3.class);
        MyApp.openActivityNamed("widgetpanel");
        Watch.idle();
        assertTrue(Watch.sent.toString(), Watch.sent.contains("enablefeature/replytonotif"));
    }

    @Test
    public void watchKeepsTheBundleListAndAsksThePhoneBeforeReplying() {
        AppUtils.putPref(app, "devicetype", "2");
        List<String> sent = outbox();
        String bundle = "::app::org.example.chat::app::::contact::Anna::contact::::message::::message::::notif::Hi::notif::";
        Peer.deliver("ShowItemBundleList", "");
        assertEquals(app.getString(R.string.noactivenotification), ShadowToast.getTextOfLatestToast());
        Peer.deliver("NewItemBundleList", bundle);
        assertEquals(bundle, AppUtils.getPrefString(app, "NewItemBundleList", ""));

        // A bundle of the watch's grid is tapped.
        ((NotificationBundle) AppUtils.getNotificationBundles().get(0)).launch(app);
        NotificationTilesTest.idle();
        assertEquals("IsItemBundleValid/" + bundle, sent.get(0));
    }
}
