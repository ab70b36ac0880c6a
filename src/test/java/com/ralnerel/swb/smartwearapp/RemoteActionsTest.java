package com.ralnerel.swb.smartwearapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

import java.util.HashMap;
import java.util.Map;

/**
 * Actions one side runs for the other: calls, SMS and missed calls, the clipboard, find
 * my phone, the utility commands, the full-screen notices.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteActionsTest {
    private Application app;
    private Outbox outbox;

    /** The phone's contacts and call log: Bob, whose mobile number missed a call. */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            Map<String, Object> bob = new HashMap<>();
            bob.put(ContactsContract.CommonDataKinds.Phone.NUMBER, "+33612345678");
            bob.put(ContactsContract.CommonDataKinds.Phone.TYPE, 2);
            bob.put(ContactsContract.Contacts.DISPLAY_NAME, "Bob");
            bob.put(CallLog.Calls.CACHED_NAME, "Bob");
            bob.put(CallLog.Calls.NUMBER, "+33612345678");
            bob.put(CallLog.Calls.DATE, 1700000000000L);
            bob.put(CallLog.Calls.CACHED_NUMBER_TYPE, 2);
            MatrixCursor cursor = new MatrixCursor(projection);
            MatrixCursor.RowBuilder row = cursor.newRow();
            for (String column : projection) row.add(bob.get(column));
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        outbox = Outbox.open();
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(Contacts.class, CallLog.AUTHORITY);
        PhoneHost.ringtones(app);
    }

    private void device(String devicetype) {
        AppUtils.prefs(app).edit().clear().commit();
        AppUtils.putPref(app, "devicetype", devicetype);
        outbox.sent.clear();
    }

    /** The next screen started, as the system would start it. */
    private <T extends Activity> T started(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void missedCallShownOnTheWatchIsCalledBackByThePhone() {
        device("0");
        Outbox.relay("requestmissedcallsupdate");
        String update = outbox.find("missedcallsupdate");
        assertEquals("missedcallsupdate/Bob;@@@@@@33612345678;1700000000000;Mobile", update);

        device("2");
        Outbox.relay(update);
        assertEquals("Bob;+33612345678;1700000000000;Mobile", AppUtils.getPrefString(app, "remotemissedcalllist", ""));
        MissedCallActivity screen = Robolectric.buildActivity(MissedCallActivity.class).setup().get();
        assertEquals("Bob", text(screen, R.id.name));
        assertEquals("Mobile", text(screen, R.id.type));
        assertEquals("RequestContactPhoto/Bob;+33612345678", outbox.sent.get(0));
        screen.findViewById(R.id.call).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        String call = outbox.sent.get(1);
        assertEquals("RemotecallRequestReceived/+33612345678", call);

        device("0");
        Outbox.relay(call);
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:+33612345678", dial.getDataString());
    }

    @Test
    public void missedCallWithAKeptPhotoStillShowsTheCaller() {
        device("2");
        AppUtils.putPref(app, "remotemissedcalllist", "Bob;+33612345678;1700000000000;Mobile");
        AppUtils.saveIcon(app, "Bob", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        MissedCallActivity screen = Robolectric.buildActivity(MissedCallActivity.class).setup().get();
        assertEquals("Bob", text(screen, R.id.name));
        assertEquals("Mobile", text(screen, R.id.type));
        assertTrue(outbox.sent.isEmpty());
    }

    @Test
    public void contactPickedForARemoteCallGoesToThePeerAndComesBackAsACall() {
        device("0");
        Outbox.relay("Remotecall");
        SplashScreen picker = started(SplashScreen.class);
        Intent pick = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://" + ContactsContract.AUTHORITY + "/data/1")));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(picker.isFinishing());
        String request = outbox.find("RemotecallRequest");
        assertEquals("RemotecallRequest/+33612345678", request);

        device("2");
        Outbox.relay(request);
        assertEquals("[RemotecallRequestReceived/+33612345678]", outbox.sent.toString());
    }

    @Test
    public void smsAskedForByTheWatchIsSentByThePhone() {
        ShadowSmsManager sms = PhoneHost.smsService(app);
        device("0");
        Outbox.relay("RemoteSendSMSRequest/+33612345678:See you at 10:30");
        assertEquals("+33612345678", sms.getLastSentMultipartTextMessageParams().getDestinationAddress());
        assertEquals("[See you at 10:30]", sms.getLastSentMultipartTextMessageParams().getParts().toString());
    }

    @Test
    public void smsSentFromTheWatchIsAnsweredWithItsRequest() {
        device("0");
        Outbox.relay("RemoteSendSMS/See you at 10:30");
        assertTrue(outbox.find("RemoteSendSMSRequest").endsWith(":See you at 10:30"));
    }

    @Test
    public void clipboardTextComposedOnThePhoneLandsInTheWatchClipboard() {
        device("0");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText("draft");
        Outbox.relay("RemoteClipBoard");
        SplashScreen compose = started(SplashScreen.class);
        EditText field = compose.findViewById(R.id.smstext);
        assertEquals("draft", field.getText().toString());
        field.setText("meeting at 10");
        compose.findViewById(R.id.sendsms).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String send = outbox.find("RemoteClipBoardSend");
        assertEquals("RemoteClipBoardSend/meeting at 10", send);

        device("2");
        clipboard.setText("");
        Robolectric.buildActivity(WearActivity2.class).setup();
        Outbox.relay(send);
        assertEquals("meeting at 10", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("\nmeeting at 10"));
    }

    @Test
    public void findMyPhoneRingsAtFullVolumeUntilStopped() {
        device("0");
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        audio.setStreamVolume(AudioManager.STREAM_RING, 2, 0);
        Outbox.relay("FindMyPhone/0");
        FindMyPhoneActivity screen = started(FindMyPhoneActivity.class);
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_RING), audio.getStreamVolume(AudioManager.STREAM_RING));
        assertEquals(255, AppUtils.getBrightness(app));
        assertTrue(AppUtils.getPrefBoolean(app, "findmyphonerunning", false));

        AppUtils.sendMessage(app, "FindMyPhoneActivity", "Message", "stop");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_RING));
        assertFalse(AppUtils.getPrefBoolean(app, "findmyphonerunning", true));
    }

    @Test
    public void findMyWatchReplyRingsUntilTouched() {
        device("2");
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        Outbox.relay("OLinkFindMyPhone");
        SplashScreen screen = started(SplashScreen.class);
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        screen.findViewById(R.id.toucharea).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
    }

    @Test
    public void utilityCommandsVibrateSpeakAndShowAToast() {
        device("0");
        Outbox.relay("DoVibrate");
        Outbox.relay("speakOut/Battery low");
        Outbox.relay("ShowToastShort/Done");
        Outbox.relay("LauncherHomePkg/com.example.launcher");
        Outbox.relay("RequestLauncherHomePkg");

        assertTrue(((ShadowVibrator) shadowOf((android.os.Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE))).isVibrating());
        assertEquals("Battery low", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        assertEquals("Done", ShadowToast.getTextOfLatestToast());
        assertEquals("[LauncherHomePkg/com.example.launcher]", outbox.sent.toString());
    }

    @Test
    public void applicationOpenedFromTheWatchStartsAndIsRecorded() {
        device("0");
        AppUtils.putPref(app, "ApplicationHistory", "com.example.maps");
        Outbox.relay("OpenApplication/" + app.getPackageName());
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals("[ApplicationHistory/com.example.maps]", outbox.sent.toString());
    }

    @Test
    public void splashShowsItsNoticeAndClosesWhenTheCallEnds() {
        Intent intent = new Intent(app, SplashScreen.class)
                .putExtra("Action", "showSplash").putExtra("titre", "Reminder").putExtra("mess", "Take the keys");
        SplashScreen screen = Robolectric.buildActivity(SplashScreen.class, intent).setup().get();
        assertEquals("Reminder", text(screen, R.id.from));
        assertEquals("Take the keys", text(screen, R.id.notiftext));

        AppUtils.sendMessage(app, "Splash", "Message", "CallEnded");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }
}
