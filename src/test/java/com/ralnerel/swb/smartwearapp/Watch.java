package com.ralnerel.swb.smartwearapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

/** The watch side as its start leaves it, and the overlay services as LaunchActivity starts them. */
public final class Watch {
    private Watch() {
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A watch past its first start (SchedulerLauncher sets devicetype, SecondRunRunnable firststartdone). */
    public static Context setUp() {
        AppUtils.putPref(app(), "devicetype", "2");
        AppUtils.writeBool("firststartdone", true);
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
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
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        org.junit.Assert.assertEquals(type.getName(), started.getComponent().getClassName());
        S service = Robolectric.buildService(type, started).create().startCommand(0, 1).get();
        idle();
        return service;
    }

    /** A local message, as the app's screens send them: action = target, extra Message. */
    public static void local(String target, String... extras) {
        Intent intent = new Intent(target).putExtra("id", AppUtils.uniqueId());
        intent.putExtra("Message", extras[0]);
        for (int i = 1; i + 1 < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        LocalBroadcastManager.getInstance(app()).sendBroadcastSync(intent);
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The windows added to the window manager, as Robolectric's window manager keeps them. */
    public static List<View> windows() {
        ShadowWindowManagerImpl manager = Shadow.extract(app().getSystemService(Context.WINDOW_SERVICE));
        return manager.getViews();
    }
}
