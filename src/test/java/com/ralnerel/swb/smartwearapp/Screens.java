package com.ralnerel.swb.smartwearapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.ralnerel.swb.link.items.ListItem;

import com.ralnerel.swb.link.notifications.WearMessage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.util.concurrent.Executor;
import java.util.ArrayList;
import java.util.List;

/** What a user does on the phone's screens, and what the app hands to the Wearable API. */
final class Screens {
    private Screens() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Each test starts with a new LocalBroadcastManager (it keeps its one instance, with the first
     * test's application, in a static field: the screens of an earlier test would hear this one's
     * broadcasts), and the app's background tasks run where they are started, so their results are
     * there when the test looks.
     */
    static void fresh() {
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable task) {
                task.run();
            }
        });
        try {
            Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view showing exactly this text, or null. */
    static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    /** Taps the button of that text on the dialog shown last. */
    static void dialogButton(String text) {
        click(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
    }

    /** The row of an item list (EditIconActivity's kinds) whose label is this. */
    static int position(ListAdapter adapter, String label) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((ListItem) adapter.getItem(i)).getLabel().equals(label)) return i;
        }
        throw new AssertionError(label);
    }

    /** The hub, as the launcher opens it once the app is installed and the watch has its data. */
    static ActivityController<PhoneActivity> phone() {
        AppUtils.putPref(app(), "AppInstalled", "true");
        AppUtils.putPref(app(), "sendInitDatatoWeardone", "true");
        ActivityController<PhoneActivity> phone = Robolectric.buildActivity(PhoneActivity.class).setup();
        idle();
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // what the hub opens by itself on a first start (the first-launch screen)
        }
        return phone;
    }

    /** The hub comes back to the front, as when a screen opened over it closes. */
    static void back(ActivityController<PhoneActivity> phone) {
        phone.pause().stop().restart().start().resume();
        idle();
    }

    /** Taps drawer entry n (its title in navigation_drawer_items_array). */
    static void drawer(PhoneActivity activity, int n) {
        String title = activity.getResources().getStringArray(R.array.navigation_drawer_items_array)[n];
        click((View) withText(activity.findViewById(R.id.drawer), title).getParent());
    }

    /** The activity the app started last, started the way the system would. */
    static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", started " + intent);
        }
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Records the "Message" of the local broadcasts to that target (action = its name). */
    static List<String> localMessages(String target) {
        final List<String> heard = new ArrayList<String>();
        LocalBroadcastManager.getInstance(app()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getStringExtra("Message"));
            }
        }, new IntentFilter(target));
        return heard;
    }

    /** A message from the other device, in the form its sender builds (a serialized WearMessage). */
    static void fromPeer(String type, String data) {
        Peer.deliver(new WearMessage(app(), type, data).serialize());
    }

    /** Records the "Type/Data" messages handed to SendMessageService for the other device. */
    static List<String> peerMessages() {
        final List<String> sent = new ArrayList<String>();
        LocalBroadcastManager.getInstance(app()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("Send".equals(intent.getStringExtra("Message"))) {
                    WearMessage message = new WearMessage(context, intent.getStringExtra("Data"));
                    sent.add(message.getMessageText() + "/" + message.getMessageData());
                }
            }
        }, new IntentFilter("SendMessageService"));
        return sent;
    }
}
