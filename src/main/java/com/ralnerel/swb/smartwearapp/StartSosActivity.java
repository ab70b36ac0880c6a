/*
 * Shows an SOS screen that wakes and lights the watch display and offers to send or stop an SOS on
 * the phone. onCreate takes a wake lock held until onDestroy. It reads the saved "SosTriggered"
 * flag to pick the label, and when no SOS is active it asks the phone to start GPS. It then starts
 * a SosTask with the circular progress view and wires the label and cancel button. The static
 * triggerSos and stopSos send the phone command, update the flag and save state, and they rely on
 * appContext set by onCreate.
 */
package com.ralnerel.swb.smartwearapp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import junit.framework.Assert;

import momentum.circularprogressview.CircularProgressView;

public class StartSosActivity extends Activity {
    public static Context appContext = null;
    public static Context activityContext = null;
    TextView statusText;
    PowerManager.WakeLock wakeLock;
    boolean sosPending = false;
    Boolean sosTriggered = false;
    String logTag = "StartSosActivity";
    String privateLogTag = "StartSosActivity";
    int counter = 0;
    int threshold = 5;
    int progress = 0;
    long elapsed = 0l;
    Boolean flagL = false;
    Boolean flagM = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getBaseContext();
        activityContext = this;
        getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(LayoutParams.FLAG_DISMISS_KEYGUARD, LayoutParams.FLAG_DISMISS_KEYGUARD);
        setContentView(R.layout.startsos);
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is taken; it is acquired without
        // a timeout and released only in onDestroy.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bbbb");
        wakeLock.acquire();

        AppUtils.log(appContext, privateLogTag, "onCreate", "onCreate");
        statusText = (TextView) findViewById(R.id.text);

        // Copies the current "SosTriggered" flag into the saved entry under this screen's log tag
        // before reading it again to choose the label.
        AppUtils.saveBoolean(appContext, privateLogTag, "SosTriggered", AppUtils.readBoolean(appContext, "SosTriggered", false));
        if (AppUtils.readBoolean(appContext, "SosTriggered", false)) {
            statusText.setText(R.string.stopsos);
        } else {
            statusText.setText(R.string.sendsos);
            // GPS is requested only when no SOS is already active.
            AppUtils.sendPhoneCommand(appContext, "startGPS");
        }
        AppUtils.log(appContext, privateLogTag, "onCreate", "onCreate2");
        statusText.setOnClickListener(new SosClickListener(this));

        AppUtils.log(appContext, privateLogTag, "onCreate", "onCreate3");

        CircularProgressView cpb = (CircularProgressView) findViewById(R.id.circularprogress);
        // Throws an assertion failure if the layout lacks the progress view, before the task is
        // started.
        Assert.assertNotNull(cpb);
        // A new task is started on every onCreate, so a recreated activity starts another one.
        new SosTask(this, cpb).execute();

        AppUtils.log(appContext, privateLogTag, "onCreate", "onCreate8");

        ImageView b1 = (ImageView) findViewById(R.id.cancel);
        b1.setImageBitmap(AppUtils.getIconBitmap(appContext, "cancel19"));
        b1.setOnClickListener(new CancelClickListener(this));


    }

    /**
     * Uses the static appContext, so an instance must have run onCreate first or the calls receive
     * null.
     */
    public static void triggerSos() {
        AppUtils.sendPhoneCommand(appContext, "SOS");
        // The flag is set before saveState so the saved state includes the triggered SOS.
        AppUtils.setBoolean(appContext, "SosTriggered", true);
        AppUtils.saveState(appContext);
    }

    /**
     * Mirrors triggerSos: it sends "stopSOS", clears the flag and saves state, also needing
     * appContext from onCreate.
     */
    public static void stopSos() {
        AppUtils.sendPhoneCommand(appContext, "stopSOS");
        AppUtils.setBoolean(appContext, "SosTriggered", false);
        AppUtils.saveState(appContext);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Balances the single acquire in onCreate.
        wakeLock.release();
    }
}
