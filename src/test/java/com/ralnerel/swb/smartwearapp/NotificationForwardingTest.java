package com.ralnerel.swb.smartwearapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.support.v4.content.LocalBroadcastManager;

import com.ralnerel.swb.link.Receivers.NLService;
import com.ralnerel.swb.link.notifications.WearMessage;
import com.ralnerel.swb.link.notifications.WearNotification;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The phone captures notifications and SMS and forwards them to the watch. */
@RunWith(RobolectricTestRunner.class)
public class NotificationForwardingTest {

    @Before
    public void fresh() throws Exception {
        new NotificationTilesTest().fresh();
    }

    static final String LISTENER = "com.ralnerel.swapps.link.NOTIFICATION_LISTENER";

    /** The messages handed to SendMessageService for the peer, as "Type/Data". */
    static List<String> outbox() {
        final List<String> sent = new ArrayList<String>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override public void onReceive(Context c, Intent i) {
                WearMessage m = new WearMessage(c, i.getStringExtra("Data"));
                sent.add(m.getMessageText() + "/" + m.getMessageData());
            }
        }, new IntentFilter("SendMessageService"));
        return sent;
    }

    static List<Intent> broadcasts(String action) {
        final List<Intent> received = new ArrayList<Intent>();
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override public void onReceive(Context c, Intent i) { received.add(i); }
        }, new IntentFilter(action), Context.RECEIVER_EXPORTED);
        return received;
    }

    static Notification.Builder chat(String title, String text) {
        return new Notification.Builder(RuntimeEnvironment.getApplication(), "chat").setContentTitle(title)
                .setContentText(text).setSmallIcon(android.R.drawable.stat_notify_chat);
    }

    /** The system hands a notification another app posted to the listener service. */
    static NLService post(String pkg, Notification n) {
        NLService service = Robolectric.setupService(NLService.class);
        service.onNotificationPosted(new StatusBarNotification(pkg, pkg, 7, null, Process.myUid(), 0, 0, n,
                Process.myUserHandle(), System.currentTimeMillis()));
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    static void forwardApp(String pkg) {
        Application app = RuntimeEnvironment.getApplication();
        AppUtils.putBoolean(app, "fwdnotifenabled", true);
        AppUtils.putPref(app, "FwdNotifApps", pkg + "/" + pkg + ".Main");
    }

    @Test
    public void postedNotificationIsCaptured() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> sent = outbox();
        List<Intent> captured = broadcasts(LISTENER);
        forwardApp("org.example.chat");
        AppUtils.putBoolean(app, "addvibrateenabled", true);
        AppUtils.putPref(app, "VibrateApps", "org.example.chat/org.example.chat.Main");
        post("org.example.chat", chat("Anna", "Dinner at eight?").build());

        Intent notification = captured.get(0);
        assertEquals("org.example.chat", notification.getStringExtra("notification_packageName"));
        assertEquals("Anna", notification.getStringExtra("notification_Title"));
        assertEquals("Dinner at eight?", notification.getStringExtra("notification_Text"));
        assertEquals("DoVibrate/", sent.get(0));
    }

    @Test
    public void capturedNotificationIsStoredAndSentToTheWatch() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> sent = outbox();
        forwardApp("org.example.chat");
        app.sendBroadcast(new Intent(LISTENER).putExtra("notification_packageName", "org.example.chat")
                .putExtra("notification_Title", "Anna").putExtra("notification_Text", "Dinner at eight?"));
        shadowOf(Looper.getMainLooper()).idle();

        WearNotification kept = AppUtils.getNotifications(app).get(0);
        assertEquals("Dinner at eight?", kept.getMessage());
        assertEquals("0", kept.getSentToWear());
        String message = sent.get(sent.size() - 1);
        assertTrue(message.startsWith("NewNotification/"));
        assertEquals(kept.getSwapId(), new WearNotification(message.substring(16)).getSwapId());

        // The watch acknowledges it.
        Peer.deliver("NotificationReceived", message.substring(16));
        assertEquals("1", AppUtils.getNotification(app, kept.getSwapId()).getSentToWear());
    }

    @Test
    public void onlyNewTextsOfForwardedAppsGoToTheWatch() {
        Application app = RuntimeEnvironment.getApplication();
        forwardApp("org.example.chat");
        post("org.example.chat", chat("Anna", "Dinner at eight?").build());
        post("org.example.chat", chat("Anna", "Dinner at eight?").build());
        post("org.example.mail", chat("Bob", "Invoice").build());
        // An inbox without lines, and a person given by number, are read as plain text.
        Notification inbox = chat("Anna", "Bring wine").build();
        inbox.extras.putCharSequenceArray(Notification.EXTRA_TEXT_LINES, new CharSequence[0]);
        inbox.extras.putStringArray(Notification.EXTRA_PEOPLE, new String[]{"tel:5551234"});
        post("org.example.chat", inbox);

        List<WearNotification> kept = AppUtils.getNotifications(app);
        assertEquals(2, kept.size());
        assertEquals("Bring wine", kept.get(1).getMessage());
    }

    @Test
    public void bigPictureIsScaledForThePopup() {
        Application app = RuntimeEnvironment.getApplication();
        AppUtils.putBoolean(app, "showimagepopupenabled", true);
        Bitmap picture = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
        post("org.example.photos", chat("Anna", "Photo").setStyle(new Notification.BigPictureStyle().bigPicture(picture)).build());

        WearNotification kept = AppUtils.getNotifications(app).get(0);
        int max = app.getResources().getInteger(R.integer.contactphotomaxsize);
        assertEquals(max, kept.getImage().getWidth());
    }

    @Test
    public void largeIconComesWithTheNotification() {
        Application app = RuntimeEnvironment.getApplication();
        forwardApp("org.example.chat");
        post("org.example.chat", chat("Anna", "Hi").setLargeIcon(Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)).build());

        assertEquals(48, AppUtils.getNotifications(app).get(0).getIconBitmap().getWidth());
    }

    /** A GSM SMS-DELIVER pdu from +15551234567, its text in the 7-bit alphabet (plain ASCII letters). */
    static byte[] pdu(String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int[] head = {0x00, 0x04, 0x0B, 0x91, 0x51, 0x55, 0x21, 0x43, 0x65, 0xF7, 0x00, 0x00,
                0x52, 0x10, 0x61, 0x91, 0x04, 0x42, 0x00, text.length()};
        for (int b : head) out.write(b);
        int bits = 0;
        int acc = 0;
        for (char c : text.toCharArray()) {
            acc |= (c & 0x7F) << bits;
            bits += 7;
            while (bits >= 8) {
                out.write(acc & 0xFF);
                acc >>>= 8;
                bits -= 8;
            }
        }
        if (bits > 0) out.write(acc & 0xFF);
        return out.toByteArray();
    }

    @Test
    public void incomingSmsIsStoredAndSentToTheWatch() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> sent = outbox();
        app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{pdu("Call me back")}).putExtra("format", "3gpp"));
        shadowOf(Looper.getMainLooper()).idle();

        WearNotification sms = new WearNotification(sent.get(0).substring("NewNotification/".length()));
        assertEquals("SMS", sms.getPackageName());
        assertEquals("Call me back", sms.getMessage());
        assertEquals("+15551234567", sms.getContact());
        assertEquals(sms.getSwapId(), AppUtils.getNotifications(app).get(0).getSwapId());
    }

    @Test
    public void listenerListsThenClearsItsNotifications() {
        Application app = RuntimeEnvironment.getApplication();
        NLService service = Robolectric.setupService(NLService.class);
        shadowOf(service).addActiveNotification("org.example.chat", 7, chat("Anna", "Hi").build());
        List<Intent> lines = broadcasts(LISTENER);

        app.sendBroadcast(new Intent(LISTENER + "_SERVICE").putExtra("command", "list"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, lines.size());
        assertEquals("1 org.example.chat\n", lines.get(1).getStringExtra("notification_event"));
        assertEquals(0, AppUtils.getNotifications(app).size());

        app.sendBroadcast(new Intent(LISTENER + "_SERVICE").putExtra("command", "clearall"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, service.getActiveNotifications().length);
    }

    @Test
    public void whatsappImageIsForwardedWithThePicture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        forwardApp("com.whatsapp");
        File folder = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/WhatsApp Images");
        folder.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(folder, "IMG-1.jpg"));
        Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        post("com.whatsapp", chat("Anna", "Image").build());
        // The picture is sent two seconds later, from the listener's own thread.
        for (int i = 0; i < 50 && AppUtils.getNotifications(app).isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }

        WearNotification kept = AppUtils.getNotifications(app).get(0);
        assertEquals("Anna", kept.getTitle());
        assertEquals(app.getResources().getInteger(R.integer.contactphotomaxsize), kept.getImage().getWidth());
    }
}
