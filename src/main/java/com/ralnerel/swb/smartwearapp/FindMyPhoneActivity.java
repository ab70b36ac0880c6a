/*
 * Shows a full-screen page that makes a lost phone easy to notice. It raises brightness, hides
 * notifications, can ring at maximum ring volume and schedules the camera torch. onCreate saves
 * the ringer mode, ring volume and brightness before changing them. stopSearch puts them back,
 * releases the camera and finishes. stopSearch is triggered by a 60-second timeout and by onStop,
 * and the running flag makes only the first call act. The "silent" extra decides whether sound
 * plays and whether the timer view is shown.
 */
package com.ralnerel.swb.smartwearapp;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;

public class FindMyPhoneActivity extends Activity {

    public static Context appContext;
    public static Context activityInstance;
    /**
     * Sampled once in onCreate; stopSearch checks it again so that sound settings are restored
     * only when they were changed.
     */
    Boolean soundEnabled;
    Ringtone ringtone;
    int savedRingerMode, savedStreamVolume, savedBrightness;
    AudioManager am;
    String message = "";
    String logTag = "FindMyPhoneActivity";
    Boolean running = false;
    private BroadcastReceiver stopReceiver = new FindPhoneMessageReceiver(this);
    int blinkCount;
    /**
     * Selects the branch toggleFlash takes; it starts true, so the first toggle turns the torch
     * on.
     */
    Boolean torchOn = true;
    RelativeLayout flashView, timerView;
    /**
     * Static, so the camera handle and its parameters belong to the class; stopSearch releases the
     * camera and clears both.
     */
    private static Camera camera;
    String silentMode;
    private static Camera.Parameters cameraParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getBaseContext();
        activityInstance = this;

        Bundle bundle = getIntent().getExtras();
        // The intent must carry a non-null "silent" string. "1" suppresses the ringtone and "0"
        // hides the timer view; any other value is shown as the timer text.
        silentMode = bundle.getString("silent");

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Lets the screen appear over the lock screen and dismiss it, so the phone can be found
        // while locked.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED, WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        setContentView(R.layout.findmyphone_layout);

        flashView = (RelativeLayout) findViewById(R.id.flash);
        flashView.setOnClickListener(new FindPhoneClickListener(this));
        flashView.setOnLongClickListener(new FindPhoneLongClickListener(this));
        if (AppUtils.hasFlash(appContext)) {
            try {
                // Camera.open throws a RuntimeException when the camera is unavailable; the error
                // is logged and camera stays null.
                camera = Camera.open();
                cameraParams = camera.getParameters();
            } catch (RuntimeException e) {
                Log.e("Camera Error. Failed  ", e.getMessage());
            }
        }

        am = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        savedBrightness = AppUtils.getBrightness(appContext);
        // The previous brightness is read first so that stopSearch can restore it.
        AppUtils.setBrightness(appContext, 255);
        AppUtils.hideNotifications(appContext);

        blinkCount = 0;

        soundEnabled = AppUtils.isSoundAllowed();
        // Ringer mode and ring volume are saved before being raised. stopSearch tests the same
        // condition, so it restores only what was saved here.
        if (!(silentMode.equals("1")) & soundEnabled) {
            savedRingerMode = am.getRingerMode();
            savedStreamVolume = am.getStreamVolume(AudioManager.STREAM_RING);
            AppUtils.setStreamVolume(appContext, AudioManager.STREAM_RING, "Max");//MAX volume
            am.setRingerMode(AudioManager.RINGER_MODE_NORMAL);

            if (AppUtils.useSystemRingtone()) {
                Uri alert = RingtoneManager.getActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_RINGTONE);
                ringtone = RingtoneManager.getRingtone(appContext, alert);
            } else {
                ringtone = RingtoneManager.getRingtone(appContext, MyApp.getIconUri(1));
            }
            ringtone.play();
        }
        if (AppUtils.isTimerShown() && !silentMode.equals("0")) {
            timerView = (RelativeLayout) findViewById(R.id.timer);
            timerView.setVisibility(View.VISIBLE);
            ImageView timerIcon = (ImageView) findViewById(R.id.timericon);
            timerIcon.setImageBitmap(AppUtils.getIconBitmap(appContext, "timer"));
            TextView timerText = (TextView) findViewById(R.id.timertext);
            timerText.setText(silentMode);
        }
        //Automatically cancel after 60 seconds
        Handler hand = new Handler();
        // The delayed task calls stopSearch, which does nothing if the search has already stopped.
        hand.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopSearch();
            }
        }, 60000);
        markRunning();

        LocalBroadcastManager.getInstance(appContext).registerReceiver(stopReceiver, new IntentFilter("FindMyPhoneActivity"));
    }

    /**
     * Marks the search as running both in preferences and in the field, then schedules the torch
     * toggle.
     */
    private void markRunning() {
        AppUtils.setPrefBoolean(appContext, "findmyphonerunning", true);
        running = true;
        scheduleFlashToggle();
    }

    /**
     * Switches the torch according to torchOn. Camera preview does not start until a surface is
     * supplied, so a throwaway SurfaceTexture is attached before startPreview. Turning off also
     * makes the flash view almost fully transparent. Any RuntimeException from the camera is
     * logged rather than thrown, including the NullPointerException raised when open failed.
     */
    final void toggleFlash() {
        try {
            if (AppUtils.hasFlash(appContext)) {
                if (torchOn) { //turn on
                    cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    camera.setParameters(cameraParams);
                    SurfaceTexture camSurface = new SurfaceTexture(0);
                    try {
                        camera.setPreviewTexture(camSurface);
                    } catch (IOException e) {
                    }
                    camera.startPreview();
                } else { //turn off
                    flashView.setAlpha((float)0.01);
                    cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    camera.setParameters(cameraParams);
                    camera.stopPreview();
                }
            }
        } catch (RuntimeException e) {
            Log.e("Camera Error. Failed  ", e.getMessage());
        }
    }

    /**
     * Posts a single call to toggleFlash, 500 ms later, on a Handler of the thread that calls
     * this.
     */
    final void scheduleFlashToggle() {
        Handler hand = new Handler();
        hand.postDelayed(new Runnable() {
            @Override
            public void run() {
                toggleFlash();
            }
        }, 500);
    }

    /**
     * Undoes what onCreate changed and finishes. The running check makes repeat calls do nothing,
     * such as the timeout firing after onStop.
     */
    final void stopSearch() {
        if (running) {
            AppUtils.setPrefBoolean(appContext, "findmyphonerunning", false);
            running = false;
            if (!(silentMode.equals("1")) & soundEnabled) {
                ringtone.stop();
                am.setRingerMode(savedRingerMode);
                am.setStreamVolume(AudioManager.STREAM_RING, savedStreamVolume, 0);
            }
            AppUtils.setBrightness(appContext, savedBrightness);
            if (AppUtils.hasFlash(appContext) && camera != null && cameraParams != null) {
                cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(cameraParams);
                camera.stopPreview();
                // Releasing frees the camera for other apps; the null assignments keep later calls
                // from touching the released camera.
                camera.release();
                camera = null;
                cameraParams = null;
            }
            finish();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    public void onResume() {
        super.onResume();
        AppUtils.log(appContext, logTag, "FindMyPhoneActivity", "onResume");
    }

    public void onPause() {
        super.onPause();
        AppUtils.log(appContext, logTag, "FindMyPhoneActivity", "onPause");
    }

    public void onStop() {
        super.onStop();
        AppUtils.log(appContext, logTag, "FindMyPhoneActivity", "onStop");
        // Leaving the screen ends the search and restores the saved settings.
        stopSearch();
    }

    public void onDestroy() {
        // Unregistered before super.onDestroy, matching the registration at the end of onCreate.
        LocalBroadcastManager.getInstance(appContext).unregisterReceiver(stopReceiver);
        super.onDestroy();
    }
}
