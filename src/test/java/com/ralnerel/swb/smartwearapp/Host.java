package com.ralnerel.swb.smartwearapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * The Android system as the app meets it under Robolectric: each activity or service that the app
 * starts is created and run, as the system would, and the main looper's timers run meanwhile.
 */
public final class Host {
    private static final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();
    private static int startId;
    private static Object application;
    /** What ActivityManager.getRunningServices reports: the services this host has started. */
    private static final List<android.app.ActivityManager.RunningServiceInfo> running = new ArrayList<>();

    private Host() {
    }

    /** Runs the main looper's pending work and the timers due within the given seconds. */
    public static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Starts what the app asked to start, up to max components; returns them in order. */
    public static List<Object> runStarted(int max) {
        List<Object> started = new ArrayList<>();
        for (int i = 0; i < max; i++) {
            Object next = startNext();
            if (next == null) break;
            started.add(next);
        }
        return started;
    }

    /** The next activity or service the app started, brought up; null when there is none. */
    public static Object startNext() {
        if (application != RuntimeEnvironment.getApplication()) {
            // each test has a new application, and with it no services yet
            services.clear();
            running.clear();
            application = RuntimeEnvironment.getApplication();
        }
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        boolean service = intent != null;
        if (!service) intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) return null;
        try {
            Class<?> type = Class.forName(intent.getComponent().getClassName());
            Object component;
            if (service) {
                ServiceController<? extends Service> controller = services.get(type);
                if (controller == null) {
                    controller = Robolectric.buildService(type.asSubclass(Service.class), intent).create();
                    services.put(type, controller);
                    running.add(info(intent));
                    android.app.ActivityManager manager = (android.app.ActivityManager)
                            RuntimeEnvironment.getApplication().getSystemService(android.content.Context.ACTIVITY_SERVICE);
                    shadowOf(manager).setServices(running);
                }
                controller.withIntent(intent).startCommand(0, ++startId);
                component = controller.get();
            } else {
                component = Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get();
            }
            idle(2);
            return component;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static android.app.ActivityManager.RunningServiceInfo info(Intent intent) {
        android.app.ActivityManager.RunningServiceInfo info = new android.app.ActivityManager.RunningServiceInfo();
        info.service = intent.getComponent();
        info.started = true;
        return info;
    }

    /** The device's battery, which Android always reports and Robolectric leaves out. */
    public static void battery() {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(
                new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 60).putExtra("scale", 100));
    }

    /** The device boots; returns the components started, including what they post for later. */
    public static List<Class<?>> boot() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        idle(4);
        List<Class<?>> started = new ArrayList<>();
        // e.g. the watch's second run starts LaunchActivity 3 s after its entry screen
        for (int round = 0; round < 3; round++) {
            for (Object component : runStarted(40)) started.add(component.getClass());
            idle(4);
        }
        return started;
    }

    /** On a watch: the first boot, then the phone's answer to the first run, its app list. */
    public static void handshake() {
        boot();
        Peer.deliver("remoteallApp", "");
    }
}
