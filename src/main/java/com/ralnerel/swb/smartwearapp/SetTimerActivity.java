/*
 * Shows a timer-setting screen with three number pickers for hours, minutes and seconds and a text
 * view showing the chosen time. updateTimeText turns the hours, minutes and seconds fields into
 * totalSeconds and an "HH:mm:ss" label. updateBackground draws either the stored background bitmap
 * or a solid color, depending on preferences. The launching intent supplies "value" and "tag"
 * extras. A receiver listens on the "SetTimerActivity" action, onStop sends "exit" to
 * WearActivity, and onDestroy unregisters and clears the static activity reference.
 */
package com.ralnerel.swb.smartwearapp;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Calendar;

public class SetTimerActivity extends Activity {
    public static Context appContext = null;
    public static Context activityContext = null;
    RelativeLayout backgroundLayout;
    ImageView backgroundImage;
    Boolean flag = false;
    TextView timerText;
    String tag;
    String logTag = "SetTimerActivity";
    private String privateLogTag = "SetTimerActivity";
    String value;
    int hours = 0;
    /**
     * The time fields start at 0 h 5 min 0 s, which is what updateTimeText uses until they change.
     */
    int minutes = 5;
    int seconds = 0;
    /**
     * Derived by updateTimeText from the three time fields; it is not updated on its own.
     */
    long totalSeconds = 0;
    Boolean enabled = false;
    String timeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appContext = getBaseContext();
        activityContext = this;
        getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(LayoutParams.FLAG_DISMISS_KEYGUARD, LayoutParams.FLAG_DISMISS_KEYGUARD);
        setContentView(R.layout.settimer);
        // The intent must carry extras, or reading "value" and "tag" throws a
        // NullPointerException.
        Bundle b = getIntent().getExtras();
        value = b.getString("value");
        tag = b.getString("tag");

        backgroundLayout = (RelativeLayout) findViewById(R.id.backgroundrel);
        backgroundImage = (ImageView) findViewById(R.id.backgroundimage);

        ImageView b1 = (ImageView) findViewById(R.id.check);

        timerText = (TextView) findViewById(R.id.timer);
        timerText.setOnClickListener(new TimerClickListener(this));

        NumberPicker np = (NumberPicker) findViewById(R.id.numberPicker1);
        // Ranges are inclusive, so 24 hours and 60 minutes or seconds can be chosen.
        np.setMaxValue(24);
        np.setMinValue(0);
        np.setValue(0);
        np.setOnValueChangedListener(new HourChangeListener(this));

        NumberPicker np2 = (NumberPicker) findViewById(R.id.numberPicker2);
        np2.setMaxValue(60);
        np2.setMinValue(0);
        np2.setValue(0);
        np2.setOnValueChangedListener(new MinuteChangeListener(this));

        NumberPicker np3 = (NumberPicker) findViewById(R.id.numberPicker3);
        np3.setMaxValue(60);
        np3.setMinValue(0);
        np3.setValue(0);
        np3.setOnValueChangedListener(new SecondChangeListener(this));

        LocalBroadcastManager.getInstance(this).registerReceiver(receiver,
                new IntentFilter(
                        "SetTimerActivity"));
    }

    final void updateBackground() {
        // The preference "swapppng" (also the default) shows the background bitmap over a
        // transparent layout color. "color" clears the image and fills with "piebackgroundcolor",
        // black by default. Any other value leaves the background unchanged.
        if (AppUtils.getPrefString(appContext, "piebackgroundtype",
                "swapppng").equals("swapppng")) {
            Bitmap image = AppUtils.getBackgroundBitmap(appContext);
            backgroundImage.setImageBitmap(image);
            backgroundLayout.setBackgroundColor(Color.parseColor("#00FFFFFF"));
        } else if (AppUtils.getPrefString(appContext, "piebackgroundtype",
                "swapppng").equals("color")) {
            backgroundImage.setImageBitmap(null);
            backgroundLayout.setBackgroundColor(Color.parseColor(AppUtils
                    .getPrefString(appContext, "piebackgroundcolor", "#000000")));
        }
    }

    final void updateTimeText() {
        // For example 1 h 2 min 3 s gives (60 + 2) * 60 + 3 = 3723 seconds.
        totalSeconds = ((hours * 60) + minutes) * 60 + seconds;

        // Uses today's date with the three fields overwritten; Calendar is lenient by default, so
        // 60 minutes rolls into the next hour and 24 hours shows as 00.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hours);
        c.set(Calendar.MINUTE, minutes);
        c.set(Calendar.SECOND, seconds);

        // Only the formatted label is stored; totalSeconds keeps the exact count.
        timeText = AppUtils.formatDate(c.getTime(), "HH:mm:ss");
        timerText.setText(timeText + "");
    }

    final void applyTransition() {
        // Sends the task to the back; the switch then picks the slide direction from "hotzonepref"
        // 0–3, and any other value keeps the default animation.
        moveTaskToBack(true);
        switch (AppUtils.getHotzonePref(this, "hotzonepref", "0")) {
            case 0:
                overridePendingTransition(R.anim.right_slide_in,
                        R.anim.right_slide_out);
                break;
            case 1:
                overridePendingTransition(R.anim.down_slide_in,
                        R.anim.down_slide_out);
                break;
            case 2:
                overridePendingTransition(R.anim.left_slide_in,
                        R.anim.left_slide_out);
                break;
            case 3:
                overridePendingTransition(R.anim.up_slide_in, R.anim.up_slide_out);
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        AppUtils.log(appContext, privateLogTag, "MainActvity", "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        AppUtils.log(appContext, privateLogTag, "MainActvity", "onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        AppUtils.log(appContext, privateLogTag, "MainActvity", "onStop");
        // Runs every time this screen stops being visible, telling WearActivity to exit.
        AppUtils.sendCommand(appContext, "WearActivity", "Message", "exit");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(appContext).unregisterReceiver(receiver);
        // Cleared only if no newer instance has since replaced the static reference.
        if (activityContext == this) {
            activityContext = null;
        }
    }

    /**
     * Created at field initialization with this activity and registered in onCreate.
     */
    private BroadcastReceiver receiver = new TimerReceiver(this);
}
