package com.ralnerel.swb.link.Receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataItemAsset;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.ralnerel.swb.link.notifications.WearMessage;
import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.DataLayerListenerService;
import com.ralnerel.swb.smartwearapp.Peer;
import com.ralnerel.swb.smartwearapp.R;
import com.ralnerel.swb.link.items.StringListBox;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.brickred.socialauth.android.SocialAuthAdapter;
import org.brickred.socialauth.android.SocialAuthListener;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

/** The two ends of the wearable link: DataLayerListenerService (J105) and SendMessageService (J106). */
@RunWith(RobolectricTestRunner.class)
public class PeerServicesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> sent = new ArrayList<>();
    private final BroadcastReceiver peer = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("Send".equals(intent.getStringExtra("Message"))) {
                sent.add(new WearMessage(context, intent.getStringExtra("Data")).getMessageText());
            }
        }
    };

    @Before
    public void phone() {
        AppUtils.putPref(app, "devicetype", "0");
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80).putExtra("scale", 100));
        LocalBroadcastManager.getInstance(app).registerReceiver(peer, new IntentFilter("SendMessageService"));
        // the watch answered "/start": messages go to it (and none waits for the node list)
        SendMessageService.wearableClient = watch(true);
    }

    @After
    public void forgetPeer() {
        SendMessageService.wearableClient = null;
        LocalBroadcastManager.getInstance(app).unregisterReceiver(peer);
    }

    private static Node watch(final boolean nearby) {
        return new Node() {
            public String getId() { return "watchnode"; }
            public String getDisplayName() { return "Watch"; }
            public boolean isNearby() { return nearby; }
        };
    }

    /** Data items as the Wearable host hands them to onDataChanged. */
    private static DataEventBuffer changed(PutDataMapRequest... requests) {
        final List<DataEvent> events = new ArrayList<>();
        for (PutDataMapRequest request : requests) {
            final PutDataRequest put = request.asPutDataRequest();
            final DataItem item = new DataItem() {
                public Uri getUri() { return put.getUri(); }
                public byte[] getData() { return put.getData(); }
                public DataItem setData(byte[] data) { return this; }
                public Map<String, DataItemAsset> getAssets() { return new HashMap<>(); }
                public DataItem freeze() { return this; }
                public boolean isDataValid() { return true; }
            };
            events.add(new DataEvent() {
                public DataItem getDataItem() { return item; }
                public int getType() { return DataEvent.TYPE_CHANGED; }
                public DataEvent freeze() { return this; }
                public boolean isDataValid() { return true; }
            });
        }
        return new DataEventBuffer(DataHolder.empty(0)) {
            @Override
            public Iterator<DataEvent> iterator() { return events.iterator(); }
        };
    }

    /** J105: a message and the two data items the phone sends, as the host delivers them. */
    @Test
    public void peerMessageAndDataItemsReachTheApp() {
        AppUtils.putBoolean(app, "AppInstalled", true);
        Peer.deliver("curpref/:pref:string:part:tempunit:part:celsius");
        assertEquals("celsius", AppUtils.getPrefString(app, "tempunit", ""));
        assertTrue("the first message marks the peer connected", AppUtils.getPrefBoolean(app, "isconnected", false));

        PutDataMapRequest page = PutDataMapRequest.create("/newwebpage");
        page.getDataMap().putString("webpage", "<html>news</html>");
        page.getDataMap().putString("time", "1");
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 50, jpeg);
        PutDataMapRequest picture = PutDataMapRequest.create("/testpic");
        picture.getDataMap().putString("titre", "here is the pic");
        picture.getDataMap().putByteArray("BACKGROUND_IMAGE", jpeg.toByteArray());
        Robolectric.setupService(DataLayerListenerService.class).onDataChanged(changed(page, picture));

        assertEquals("<html>news</html>", AppUtils.a(app, R.string.webcache, R.string.webpage));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "sws/test.jpg").exists());
    }

    @Test
    public void peerConnectSendsThePreferencesAndDisconnectClearsTheLink() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        AppUtils.putBoolean(app, "statusdisplayenabled", true);
        AppUtils.putPref(app, "thepreferences", ":pref:string:part:tempunit:part:celsius");
        DataLayerListenerService listener = Robolectric.setupService(DataLayerListenerService.class);

        listener.onPeerConnected(watch(true));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppUtils.getPrefBoolean(app, "isconnected", false));
        assertTrue(AppUtils.getPrefBoolean(app, "isNearby", false));
        // play services never connect here: no send succeeds, so nothing is recorded as sent
        assertEquals("", AppUtils.getPrefString(app, "lastsentmessage", ""));
        assertTrue(sent.contains("updatestatus"));

        listener.onPeerDisconnected(watch(false));
        assertFalse(AppUtils.getPrefBoolean(app, "isconnected", true));
        assertFalse(AppUtils.getPrefBoolean(app, "isWatchConnected", true));
        assertFalse(AppUtils.getPrefBoolean(app, "isNearby", true));
    }

    /** J106: the "Send" command reaches the Wearable API, addressed to the recorded peer. */
    @Test
    public void sendCommandHandsTheMessageToTheWearableApi() {
        Robolectric.setupService(SendMessageService.class);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        AppUtils.sendToWatch(app, "FindMyPhone/0");
        shadowOf(Looper.getMainLooper()).idle();
        String tag = SendMessageService.sharedTag;
        String wire = tag.substring(0, tag.lastIndexOf('$'));
        assertEquals("FindMyPhone", new WearMessage(app, wire).getMessageText());

        // Once the peer answers that send with success, the same text again in a row is dropped:
        // no new tag is made.
        new SendMessageResultCallback(new SendMessageRetryRunnable(new SendMessageTask(wire))).onResult(new MessageApi.SendMessageResult() {
            public Status getStatus() { return Status.RESULT_SUCCESS; }
            public int getRequestId() { return 1; }
        });
        AppUtils.sendMessage(app, "SendMessageService", "Message", "Send", "Data", wire);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(tag, SendMessageService.sharedTag);
    }

    /** The social commands end at the sign-in stand-in (not signed in): the attempt is reported to the watch. */
    @Test
    public void tweetIsReportedAsAttemptedWithoutSignIn() {
        Robolectric.setupService(SendMessageService.class);
        AppUtils.sendMessage(app, "SendMessageService", "Message", "sendTweet", "data", "hello");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sent.contains("LastMessagehasBeenSent"));
    }

    /** A tweet with a screenshot goes out as one request, the upload carrying the message. */
    @Test
    public void tweetWithAScreenshotIsPostedOnce() {
        final List<String> requests = new ArrayList<>();
        SendMessageService service = Robolectric.setupService(SendMessageService.class);
        ReflectionHelpers.setField(service, "socialAuthAdapter", new SocialAuthAdapter(null) {
            @Override
            public void updateStatus(String message, SocialAuthListener listener, boolean shareAll) { requests.add("status " + message); }
            @Override
            public void uploadImageAsync(String message, String fileName, Bitmap bitmap, int quality, SocialAuthListener listener) { requests.add("image " + message); }
        });
        service.postToSocialNetwork("twitter", "hello", Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        assertEquals(Arrays.asList("image hello"), requests);
    }

    /** A status update the network answers with 200 is reported to the watch as sent, and only so. */
    @Test
    public void postAnsweredOkIsReportedAsSent() {
        final List<String> states = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (!"Send".equals(intent.getStringExtra("Message"))) return;
                WearMessage message = new WearMessage(context, intent.getStringExtra("Data"));
                if (message.getMessageText().equals("LastMessagehasBeenSent")) states.add(new StringListBox(message.getMessageData()).lookup("state"));
            }
        }, new IntentFilter("SendMessageService"));
        new MessageSocialListener(Robolectric.setupService(SendMessageService.class), "twitter", "hello").handleResult("twitter", 200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("1"), states);
    }
}
