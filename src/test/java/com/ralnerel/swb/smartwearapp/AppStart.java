package com.ralnerel.swb.smartwearapp;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app under Robolectric, its host here, and prints what its screens show. Not part of
 * the test suite; run it by name (README):
 *   mvn -B -q test -Dtest=AppStart#phone   the launcher that the manifest names
 *   mvn -B -q test -Dtest=AppStart#watch   BOOT_COMPLETED on a watch
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /** The device's battery, which Android always reports and Robolectric leaves out. */
    private static Application device() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80).putExtra("scale", 100));
        return app;
    }

    @Test
    public void phone() {
        Application app = device();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("launcher: " + launch.getComponent().getClassName());
        app.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        follow();
    }

    @Test
    @Config(qualifiers = "watch")
    public void watch() {
        Application app = device();
        System.out.println("broadcast: " + Intent.ACTION_BOOT_COMPLETED);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        Host.idle(1);
        follow();
        System.out.println("\nthe phone answers the first run with its app list; the watch boots again");
        Peer.deliver("remoteallApp", "");
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        Host.idle(4);
        follow();
        if (ShadowToast.getTextOfLatestToast() != null) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
    }

    /** Starts what the app starts, as the system would, and prints each screen. */
    private static void follow() {
        for (int round = 0; round < 3; round++) {
            for (Object component : Host.runStarted(40)) {
                if (component instanceof Activity) {
                    System.out.println("\n== " + component.getClass().getSimpleName());
                    print(((Activity) component).getWindow().getDecorView(), "");
                } else {
                    System.out.println("service started: " + component.getClass().getSimpleName());
                }
            }
            Host.idle(4);
        }
    }

    /** The visible views that show something: texts, images, and the containers that hold them. */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            System.out.println(indent + view.getClass().getSimpleName() + " (image)");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }
}
