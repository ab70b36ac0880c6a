package com.ralnerel.swb.smartwearapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.ralnerel.swb.link.Receivers.ScreenOnOffService;
import com.ralnerel.swb.link.notifications.WearMessage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

/**
 * The device under test (the watch, or the phone with PhoneApp) as its start leaves it, the overlay
 * services as LaunchActivity starts them, and what reaches them from the other device.
 */
public final class Watch {
    private Watch() {
    }

    public static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The watch as WatchApp started it (tests run with {@code @Config(application = WatchApp.class)}):
     * what its start launched is set aside.
     */
    public static Context setUp() {
        screenService = null;
        sent.clear();
        LocalBroadcastManager.getInstance(app()).registerReceiver(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("Send".equals(intent.getStringExtra("Message"))) {
                    WearMessage message = new WearMessage(context, intent.getStringExtra("Data"));
                    sent.add(message.getMessageText() + "/" + message.getMessageData());
                }
            }
        }, new android.content.IntentFilter("SendMessageService"));
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return app();
    }

    /**
     * LaunchActivity with the action a service gives when it relaunches it; the service it starts is
     * then created and started as the system would.
     */
    public static <S extends Service> S start(String action, Class<S> type) {
        Intent started = null;
        // The slide step makes the default page set on its first pass and starts the service on the next.
        for (int pass = 0; started == null && pass < 2; pass++) {
            AppUtils.writeBool("LaunchServicesRunning", false);
            Robolectric.buildActivity(LaunchActivity.class,
                    new Intent(app(), LaunchActivity.class).putExtra("action", action)).setup();
            started = startedService(type);
        }
        org.junit.Assert.assertNotNull(type.getName(), started);
        S service = Robolectric.buildService(type, started).create().startCommand(0, 1).get();
        idle();
        return service;
    }

    /**
     * Another app with a launcher activity is installed, and the watch builds its app list again as
     * its start does (AppListLoadTask, run here on the calling thread).
     */
    public static void installApp(String pkg, String activity) {
        android.content.pm.PackageManager pm = app().getPackageManager();
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(pm).installPackage(info);
        android.content.ComponentName component = new android.content.ComponentName(pkg, activity);
        shadowOf(pm).addActivityIfNotPresent(component);
        android.content.IntentFilter launcher = new android.content.IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pm).addIntentFilterForActivity(component, launcher);
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(new java.util.concurrent.Executor() {
            @Override public void execute(Runnable command) { command.run(); }
        });
        AppUtils.updateAppList(app());
        idle();
    }

    /** The last start of a service of that type among the starts the app asked for since the last look. */
    public static Intent startedService(Class<?> type) {
        Intent started = null;
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (next.getComponent().getClassName().equals(type.getName())) started = next;
        }
        return started;
    }

    /** A local message, as the app's screens send them: action = target, extra Message. */
    public static void local(String target, String... extras) {
        Intent intent = new Intent(target).putExtra("id", AppUtils.uniqueId());
        intent.putExtra("Message", extras[0]);
        for (int i = 1; i + 1 < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        LocalBroadcastManager.getInstance(app()).sendBroadcastSync(intent);
        idle();
    }

    /** A command from the other device, as its AppUtils builds it: a WearMessage of that type and data. */
    public static void fromPeer(String type, String data) {
        Peer.deliver(new WearMessage(app(), type, data).serialize());
    }

    /** The screen turns on or off: the system's broadcast reaches ScreenOnOffService's receiver. */
    public static void screen(boolean on) {
        if (screenService == null) screenService = Robolectric.setupService(ScreenOnOffService.class);
        app().sendBroadcast(new Intent(on ? Intent.ACTION_SCREEN_ON : Intent.ACTION_SCREEN_OFF));
        idle();
    }

    private static ScreenOnOffService screenService;

    /** The messages handed to SendMessageService for the phone, as "Type/Data". */
    public static final List<String> sent = new java.util.ArrayList<String>();

    /** Real time passes (the app times some steps on the wall clock), and the main looper runs. */
    public static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The windows added to the window manager, as Robolectric's window manager keeps them. */
    public static List<View> windows() {
        ShadowWindowManagerImpl manager = Shadow.extract(app().getSystemService(Context.WINDOW_SERVICE));
        return manager.getViews();
    }

    /** The windows of a type, shown or not. */
    public static <V extends View> List<V> shownOrHidden(Class<V> type) {
        List<V> result = new java.util.ArrayList<V>();
        for (View view : windows()) {
            if (type.isInstance(view)) result.add(type.cast(view));
        }
        return result;
    }

    /** The windows of a type that are shown. */
    public static <V extends View> List<V> shown(Class<V> type) {
        List<V> result = new java.util.ArrayList<V>();
        for (View view : windows()) {
            if (type.isInstance(view) && view.getVisibility() == View.VISIBLE) result.add(type.cast(view));
        }
        return result;
    }

    /**
     * Robolectric keeps one class loader for the tests of a run, so the static state the overlay
     * services and MyApp kept in an earlier test is set back, before the app starts, as a new
     * process has it: views, contexts and windows are dropped, lists and boxes emptied, flags and
     * counters cleared.
     */
    static void resetStatics() {
        String[] classes = {"com.ralnerel.swb.smartwearapp.MyApp", "com.ralnerel.swb.smartwearapp.LaunchActivity",
                "com.ralnerel.swb.link.Overlay.SlideViewService3", "com.ralnerel.swb.link.Overlay.WidgetsService",
                "com.ralnerel.swb.link.Overlay.AppGridService", "com.ralnerel.swb.link.Overlay.GridAppView",
                "com.ralnerel.swb.link.Overlay.TouchAreaService", "com.ralnerel.swb.link.Overlay.LockScreenOverlayService2",
                "com.ralnerel.swb.link.Overlay.DarkOverlayView", "com.ralnerel.swb.link.Overlay.KeyboardOverlay",
                "com.ralnerel.swb.link.Overlay.AppOverlayService", "com.ralnerel.swb.link.Overlay.SlideViewService2"};
        // the fields whose first value is not the cleared one
        Object[] initial = {"MyApp.screenOn", true, "MyApp.notifInfoUpdate", true, "MyApp.cacheEnabled", true,
                "MyApp.refreshRate", 1000, "MyApp.lastActivityTime", "0", "MyApp.lastStayOnValue", "0",
                "WidgetsService.running", null, "DarkOverlayView.screenOn", true, "DarkOverlayView.updatesEnabled", true,
                "GridAppView.action", "all", "KeyboardOverlay.keyboardType", "alpha"};
        java.util.Map<String, Object> firsts = new java.util.HashMap<String, Object>();
        for (int i = 0; i < initial.length; i += 2) firsts.put((String) initial[i], initial[i + 1]);
        // the receivers and subscribers of the earlier app go with their singletons
        for (Class<?> type : new Class<?>[]{LocalBroadcastManager.class, org.greenrobot.eventbus.EventBus.class}) {
            for (java.lang.reflect.Field field : type.getDeclaredFields()) {
                if (field.getType() != type || !java.lang.reflect.Modifier.isStatic(field.getModifiers())) continue;
                try {
                    field.setAccessible(true);
                    field.set(null, null);
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
            }
        }
        for (String name : classes) {
            try {
                for (java.lang.reflect.Field field : Class.forName(name).getDeclaredFields()) {
                    int mods = field.getModifiers();
                    if (!java.lang.reflect.Modifier.isStatic(mods) || java.lang.reflect.Modifier.isFinal(mods)) continue;
                    field.setAccessible(true);
                    String key = field.getDeclaringClass().getSimpleName() + "." + field.getName();
                    Object value = field.get(null);
                    if (firsts.containsKey(key)) field.set(null, firsts.get(key));
                    else if (value instanceof String || value instanceof Runnable) continue;
                    else if (value instanceof List) field.set(null, new java.util.ArrayList());
                    else if (value != null && value.getClass() == com.ralnerel.swb.link.items.StringListBox.class)
                        field.set(null, new com.ralnerel.swb.link.items.StringListBox());
                    else if (value instanceof Boolean) field.set(null, false);
                    else if (value instanceof Long) field.set(null, 0L);
                    else if (field.getType().isPrimitive()) {
                        if (field.getType() == int.class) field.setInt(null, 0);
                        else if (field.getType() == float.class) field.setFloat(null, 0f);
                        else if (field.getType() == boolean.class) field.setBoolean(null, false);
                    } else field.set(null, null);
                }
            } catch (ClassNotFoundException e) {
                // not in this build
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
    }
}
