package com.ralnerel.swb.smartwearapp;

import static com.ralnerel.swb.smartwearapp.NotificationTilesTest.click;
import static com.ralnerel.swb.smartwearapp.NotificationTilesTest.idle;
import static com.ralnerel.swb.smartwearapp.NotificationTilesTest.next;
import static com.ralnerel.swb.smartwearapp.NotificationTilesTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnerel.swb.link.Adapters.NotificationPagerActivity2;
import com.ralnerel.swb.link.Adapters.NotificationsArray;
import com.ralnerel.swb.link.Adapters.NotificationsList;
import com.ralnerel.swb.link.items.ItemAction;
import com.ralnerel.swb.link.items.ItemIcon;
import com.ralnerel.swb.link.items.NamedCounter;
import com.ralnerel.swb.link.items.NotifItem;
import com.ralnerel.swb.link.notifications.WearNotification;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The watch shows and browses the notifications the phone forwards. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "watch")
public class WatchNotificationsTest {

    private Application app;

    @Before
    public void watch() throws Exception {
        new NotificationTilesTest().fresh();
        app = RuntimeEnvironment.getApplication();
        AppUtils.putPref(app, "devicetype", "2");
    }

    static WearNotification notification(String id, String app, String text, long time, String photo) {
        return new WearNotification(id, "app", app, "Anna", text, "Anna", time, photo, "");
    }

    /** The phone forwards a notification; the screens it opens are left unstarted. */
    static void forward(WearNotification notification) {
        Peer.deliver("NewNotification", notification.serialize());
        while (next() != null) { }
    }

    /** The watch icon of a notification tile is tapped. */
    static void tapTile(String tile) {
        new ItemIcon("1;0;3", new NotifItem(RuntimeEnvironment.getApplication(), tile)).launch(RuntimeEnvironment.getApplication());
    }

    @Test
    public void notificationFromThePhoneIsShown() {
        List<String> sent = NotificationForwardingTest.outbox();
        WearNotification sent1 = notification("n1", "org.example.chat", "Dinner at eight?", 1700000000000L, "");
        Peer.deliver("NewNotification", sent1.serialize());

        ShowNotificationActivity screen = start(ShowNotificationActivity.class, next());
        assertEquals("Anna", ((TextView) screen.findViewById(R.id.titre)).getText().toString());
        assertEquals("Dinner at eight?", ((TextView) screen.findViewById(R.id.text)).getText().toString());
        assertEquals("RequestAppBitmap/org.example.chat:noactivity", sent.get(0));
        assertEquals("NotificationReceived/" + sent1.serialize(), sent.get(1));
        assertTrue(AppUtils.getBooleanPref(app, "newnotifreceived", false));
    }

    @Test
    public void pictureNotificationPopsUpAndClosesItself() {
        AppUtils.putBoolean(app, "showimagepopupenabled", true);
        Bitmap picture = Bitmap.createBitmap(80, 120, Bitmap.Config.ARGB_8888);
        Peer.deliver("NewNotification", notification("p1", "org.example.photos", "Photo", 1700000000000L,
                AppUtils.encodeBitmap(picture, 60)).serialize());
        // The popup opens over the notification screen.
        Intent popup = next();
        assertEquals(ShowNotificationActivity.class.getName(), next().getComponent().getClassName());
        assertEquals("1", popup.getStringExtra("autocloseme"));

        NotificationPagerActivity2 pager = start(NotificationPagerActivity2.class, popup);
        View page = ((ViewPager) pager.findViewById(R.id.pager)).getChildAt(0);
        assertEquals("Anna", ((TextView) page.findViewById(R.id.contact)).getText().toString());
        assertEquals(120, ((BitmapDrawable) ((ImageView) page.findViewById(R.id.image)).getDrawable()).getBitmap().getHeight());
        shadowOf(Looper.getMainLooper()).idleFor(7, TimeUnit.SECONDS);
        assertTrue(pager.isFinishing());
    }

    @Test
    public void browseThenOpenOnThePhone() {
        forward(notification("n1", "org.example.chat", "Dinner at eight?", 1700000000000L, ""));
        forward(notification("n2", "org.example.chat", "Bring wine", 1700000000001L, ""));
        forward(notification("s1", "SMS", "Call me", 1700000000002L, ""));
        List<String> sent = NotificationForwardingTest.outbox();

        tapTile("notifications,all,0");
        NotificationsArray apps = start(NotificationsArray.class, next());
        assertEquals(2, apps.getListView().getAdapter().getCount());
        click(apps.getListView(), 0);
        NotificationsList list = start(NotificationsList.class, next());
        assertEquals(2, list.getListView().getAdapter().getCount());
        click(list.getListView(), 1);
        NotificationPagerActivity2 pager = start(NotificationPagerActivity2.class, next());
        ViewPager pages = (ViewPager) pager.findViewById(R.id.pager);
        assertEquals("Bring wine", ((TextView) pages.getChildAt(0).findViewById(R.id.text)).getText().toString());

        pages.setCurrentItem(1);
        idle();
        View button = pages.getChildAt(0).findViewById(R.id.text) == null ? pages.getChildAt(0) : pages.getChildAt(1);
        button.findViewById(R.id.icone).performClick();
        idle();
        assertEquals("OpenApplication/org.example.chat", sent.get(0));
        assertTrue(pager.isDestroyed() && list.isDestroyed() && apps.isDestroyed());
    }

    @Test
    public void roundScreenListHasBlankRowsAroundTheNotifications() {
        AppUtils.putBoolean(app, "roundscreen", true);
        forward(notification("n1", "org.example.chat", "Dinner at eight?", 1700000000000L, ""));
        forward(notification("n2", "org.example.chat", "Bring wine", 1700000000001L, ""));
        tapTile("notifications,all,0");
        click(start(NotificationsArray.class, next()).getListView(), 0);
        ListView rows = start(NotificationsList.class, next()).getListView();
        View first = rows.getAdapter().getView(1, null, rows);
        assertEquals("Dinner at eight?", ((TextView) first.findViewById(R.id.texte)).getText().toString());
    }

    @Test
    public void sinceLastVisitShowsOnlyNewerNotifications() {
        forward(notification("n1", "org.example.chat", "Dinner at eight?", System.currentTimeMillis() - 60000, ""));
        new ItemIcon("1;0;0", new ItemAction(app, "notifications,2,1,1,0,0,0,0", "notification")).launch(app);
        assertEquals(NotificationsArray.class.getName(), next().getComponent().getClassName());
        tapTile("notificationslastvisit,all,0");
        start(NotificationsArray.class, next());

        tapTile("notificationslastvisit,all,0");
        assertEquals(app.getString(R.string.nonewnotificationyet), ShadowToast.getTextOfLatestToast());
        // the tiles of all notifications still open after the visit
        tapTile("notifications,all,0");
        assertEquals(NotificationsArray.class.getName(), next().getComponent().getClassName());

        forward(notification("s1", "SMS", "Call me", System.currentTimeMillis() + 60000, ""));
        tapTile("notificationslastvisit,all,0");
        NotificationsArray apps = start(NotificationsArray.class, next());
        assertEquals(1, apps.getListView().getAdapter().getCount());
        assertEquals("SMS", ((NamedCounter) apps.getListView().getAdapter().getItem(0)).getName());
    }

    @Test
    public void whatsappPictureIsFetchedFromThePhoneAndShown() throws Exception {
        // The phone: the newest WhatsApp picture goes back scaled to 320 px.
        AppUtils.putPref(app, "devicetype", "0");
        File folder = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/WhatsApp Images");
        folder.mkdirs();
        Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        FileOutputStream out = new FileOutputStream(new File(folder, "IMG-1.jpg"));
        picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        List<String> sent = NotificationForwardingTest.outbox();
        Peer.deliver("NotificationWhatsappImage", "Anna");
        String reply = sent.get(0);
        assertTrue(reply.startsWith("NotificationWhatsappImageSend/Annadata:"));

        // The watch shows it.
        AppUtils.putPref(app, "devicetype", "2");
        Peer.deliver("NotificationWhatsappImageSend", reply.substring(reply.indexOf('/') + 1));
        SplashScreen splash = start(SplashScreen.class, next());
        BitmapDrawable shown = (BitmapDrawable) ((ImageView) splash.findViewById(R.id.fullview)).getDrawable();
        assertNotNull(shown.getBitmap());
        assertEquals(320, shown.getBitmap().getWidth());
        assertEquals("Anna", ((TextView) splash.findViewById(R.id.contact2)).getText().toString());
    }
}
