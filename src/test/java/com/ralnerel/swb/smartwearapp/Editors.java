package com.ralnerel.swb.smartwearapp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The phone-side editors as a user reaches them: a linked phone, its screens, taps and the messages handed on. */
final class Editors {
    private Editors() {
    }

    /** A phone linked to its watch; returns the list that collects the messages handed to SendMessageService. */
    static List<String> linkedPhone() {
        Application app = RuntimeEnvironment.getApplication();
        freshLocalBroadcasts();
        AppUtils.putPref(app, "devicetype", "0");
        AppUtils.putBoolean(app, "isconnected", true);
        AppUtils.putBoolean(app, "sendInitDatatoWeardone", true);
        // a phone has a battery (MyApp's status notification reads it)
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
        final List<String> sent = new ArrayList<String>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent i) {
                sent.add(i.getStringExtra("Data"));
            }
        }, new IntentFilter("SendMessageService"));
        return sent;
    }

    /**
     * LocalBroadcastManager keeps one instance in a static field, which outlives a test: the
     * screens of an earlier test would still hear this one's broadcasts.
     */
    static void freshLocalBroadcasts() {
        try {
            java.lang.reflect.Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The message of that type among those sent, as "Type/Data"; null when none was sent. */
    static String message(List<String> sent, String type) {
        for (String wire : sent) {
            if (wire.contains("::MessageText::" + type + "::MessageText::")) {
                return type + "/" + AppUtils.extractTag(wire, "MessageData");
            }
        }
        return null;
    }

    /** PhoneActivity as the launcher opens it, with the main panel editor on show. */
    static PhoneActivity phoneActivity() {
        PhoneActivity activity = Robolectric.buildActivity(PhoneActivity.class).setup().get();
        idle();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        return activity;
    }

    /** Starts the activity that the app started last, with its intent, and returns it. */
    static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            fail("expected " + type.getSimpleName() + ", started " + intent);
        }
        return start(type, intent);
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    static Intent intent(Class<?> type, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int k = 0; k + 1 < extras.length; k += 2) intent.putExtra(extras[k], extras[k + 1]);
        return intent;
    }

    /** Taps the row whose item's toString or label matches. */
    static void clickRow(AdapterView<?> list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(label(list.getAdapter().getItem(i)))) {
                list.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        fail("no row " + text);
    }

    private static String label(Object item) {
        if (item instanceof com.ralnerel.swb.link.items.ListItem) return ((com.ralnerel.swb.link.items.ListItem) item).getLabel();
        if (item instanceof com.ralnerel.swb.link.items.ItemAction) return ((com.ralnerel.swb.link.items.ItemAction) item).getTagName();
        if (item instanceof com.ralnerel.swb.link.items.AppItem) return ((com.ralnerel.swb.link.items.AppItem) item).getName();
        return String.valueOf(item);
    }

    /** Opens the drawer entry of that index, as a tap on its row. */
    static void drawer(PhoneActivity phone, int index) {
        String title = phone.getResources().getStringArray(R.array.navigation_drawer_items_array)[index];
        java.util.ArrayList<View> found = new java.util.ArrayList<View>();
        phone.findViewById(R.id.drawer).findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).performClick();
        idle();
    }

    /** Lays the list out, so that its rows exist. */
    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 1600);
    }

    /** A finger tap: down and up at the same place. */
    static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
