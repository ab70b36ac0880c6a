package com.ralnerel.swb.smartwearapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

/**
 * Starts the app under Robolectric, its host here, and prints what its screens show. Not part of
 * the test suite; run it by name (README):
 *   mvn -B -q test -Dtest=AppStart#phone   the launcher that the manifest names
 *   mvn -B -q test -Dtest=AppStart#watch   BOOT_COMPLETED on a watch
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void phone() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("launcher: " + launch.getComponent().getClassName());
        follow(launch);
    }

    @Test
    @Config(qualifiers = "watch")
    public void watch() {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("broadcast: " + Intent.ACTION_BOOT_COMPLETED);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        follow(shadowOf(app).getNextStartedActivity());
    }

    /** Starts each activity in turn, as the system would, and prints its screen. */
    private static void follow(Intent intent) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        for (int i = 0; intent != null && i < 8; i++) {
            Intent service;
            while ((service = app.getNextStartedService()) != null) {
                System.out.println("service started: " + service.getComponent().getShortClassName());
            }
            ComponentName component = intent.getComponent();
            System.out.println("\n== " + component.getShortClassName());
            try {
                Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
                shadowOf(Looper.getMainLooper()).idle();
                print(controller.get().getWindow().getDecorView(), "");
            } catch (ClassNotFoundException e) {
                System.out.println("not found: " + e.getMessage());
            }
            intent = app.getNextStartedActivity();
        }
        Intent service;
        while ((service = app.getNextStartedService()) != null) {
            System.out.println("service started: " + service.getComponent().getShortClassName());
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
