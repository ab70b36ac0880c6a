/*
 * Shows a brightness screen for either the watch or the phone; the "type" intent extra picks which
 * one ("watchluminosity" means the watch). The seek bar works in percent, 0–100. Each change is
 * scaled to 0–255 and sent either through AppUtils.setWatchBrightness or as a
 * "quicksetting/phoneluminosity:N" phone command, and the value -1 selects automatic brightness.
 * The ready flag stays false until onCreate finishes, so setting the bar's starting position sends
 * nothing. onStop sends "exit" to WearActivity, and a receiver listens on the "SetLumActivity"
 * action until onDestroy.
 */
package com.ralnerel.swb.smartwearapp;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class SetLumActivity extends Activity implements View.OnClickListener, View.OnLongClickListener, SeekBar.OnSeekBarChangeListener {
    public static Context appContext = null;
    public static Context activityContext = null;
    RelativeLayout backgroundLayout;
    ImageView backgroundImage;
    TextView valueText;
    SeekBar luminositySeekBar;
    String type;
    /**
     * Brightness in percent, 0–100; it is kept while auto mode is on so toggleAutoMode can restore
     * it.
     */
    float luminosityPercent;
    Boolean autoMode = false;
    Boolean autoPending = false;
    String logTag = "SetLumActivity";
    private String privateLogTag = "SetLumActivity";
    /**
     * Gates onProgressChanged; only after it becomes true do slider moves change brightness.
     */
    Boolean ready = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appContext = getBaseContext();
        activityContext = this;

        getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(LayoutParams.FLAG_DISMISS_KEYGUARD, LayoutParams.FLAG_DISMISS_KEYGUARD);
        setContentView(R.layout.setluminosityold);
        // The launching intent must carry extras with a "type" string, otherwise this line or the
        // comparisons below throw a NullPointerException.
        type = getIntent().getExtras().getString("type");

        backgroundLayout = (RelativeLayout) findViewById(R.id.backgroundrel);
        backgroundImage = (ImageView) findViewById(R.id.backgroundimage);
        valueText = (TextView) findViewById(R.id.value);

        ImageView backIcone = (ImageView) findViewById(R.id.icone);

        ImageView autoButton = (ImageView) findViewById(R.id.auto);
        autoButton.setOnClickListener(new AutoClickListener(this));

        ImageView b1 = (ImageView) findViewById(R.id.back);
        b1.setImageBitmap(AppUtils.getIconBitmap(appContext, "back"));
        b1.setOnClickListener(new BackClickListener(this));

        luminositySeekBar = (SeekBar) findViewById(R.id.luminosityvalue);
        luminositySeekBar.setOnSeekBarChangeListener(this);
        luminosityPercent = 100f;

        // For the watch, the auto button appears only when the device supports auto brightness.
        // Stored 0–255 brightness becomes a percent, e.g. 128 / 255 * 100 ≈ 50.2, shown as "50%".
        if (type.equals("watchluminosity")) {
            if (AppUtils.hasAutoBrightness()) {
                autoMode = AppUtils.isAutoBrightness();
                autoButton.setImageBitmap(AppUtils.getIconBitmap(appContext, "autobrightnesswhite"));
            } else {
                autoButton.setVisibility(ImageView.GONE);
            }
            backIcone.setImageBitmap(AppUtils.getIconBitmap(appContext, "watchluminosity"));
            luminosityPercent = ((float) AppUtils.getWatchBrightness(appContext) / 255f) * 100f;
        } else {
            // For the phone, auto mode is on when the stored "autobrightness" setting equals "0";
            // the default "1" means manual.
            autoMode = AppUtils.getStringSetting(appContext, "autobrightness", "1").equals("0");
            autoButton.setImageBitmap(AppUtils.getIconBitmap(appContext, "autobrightnesswhite"));
            backIcone.setImageBitmap(AppUtils.getIconBitmap(appContext, "phoneluminosity"));

            // With no stored value the default 255 gives 100%.
            luminosityPercent = ((float) AppUtils.getInt(appContext, "brightness", 255) / 255f) * 100f;
        }

        if (autoMode) {
            valueText.setText(R.string.auto);
        } else {
            valueText.setText(String.valueOf((int) luminosityPercent) + "%");
        }

        // Set while ready is still false, so any resulting onProgressChanged call only saves the
        // value and sends no command.
        luminositySeekBar.setProgress((int) luminosityPercent);

        refreshBackground();
        ready = true;

        LocalBroadcastManager.getInstance(this).registerReceiver(receiver,
                new IntentFilter(
                        "SetLumActivity"));
    }

    final void refreshBackground() {
        Bitmap image = AppUtils.getBackgroundBitmap(appContext);
        backgroundImage.setImageBitmap(image);
    }

    /**
     * Sends the task to the back and picks the slide animation from the "hotzonepref" value 0–3;
     * any other value keeps the default transition.
     */
    final void applyTransition() {
        moveTaskToBack(true);
        switch (AppUtils.getHotzonePref(this, "hotzonepref", "0")) {
            case 0:
                overridePendingTransition(R.anim.right_slide_in, R.anim.right_slide_out);
                break;
            case 1:
                overridePendingTransition(R.anim.down_slide_in, R.anim.down_slide_out);
                break;
            case 2:
                overridePendingTransition(R.anim.left_slide_in, R.anim.left_slide_out);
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
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean onLongClick(View v) {

        return false;
    }

    @Override
    public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {
        // The raw progress is saved on every callback, including ones before ready is set.
        AppUtils.saveInt(appContext, privateLogTag, "progress", progress);
        if (ready) {
            luminosityPercent = progress;
            // Percent to 0–255 with truncation, e.g. progress 50 gives 0.5 * 255 = 127.5, sent as
            // 127.
            int result = (int) ((((float) progress / (float) 100) * 255f));
            // Any slider move switches auto mode off and shows the percent again.
            autoMode = false;
            valueText.setText(String.valueOf((int) luminosityPercent) + "%");
            if (type.equals("watchluminosity")) {
                AppUtils.setWatchBrightness(appContext, result);
            } else {
                AppUtils.sendPhoneCommand(appContext, "quicksetting/phoneluminosity:" + String.valueOf(result));
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar arg0) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar arg0) {
    }

    /**
     * Switching on sends -1 and shows the "auto" label. Switching off resends the last percent,
     * e.g. 80% gives (int)(0.8 * 255) = 204.
     */
    public void toggleAutoMode() {
        if (!autoMode) {
            autoMode = true;
            valueText.setText(R.string.auto);
            if (type.equals("watchluminosity")) {
                AppUtils.setWatchBrightness(appContext, -1);
            } else {
                AppUtils.sendPhoneCommand(appContext, "quicksetting/phoneluminosity:-1");
            }
        } else {
            autoMode = false;
            valueText.setText(String.valueOf((int) luminosityPercent) + "%");
            int result = (int) (((luminosityPercent / (float) 100) * 255f));
            if (type.equals("watchluminosity")) {
                AppUtils.setWatchBrightness(appContext, result);
            } else {
                AppUtils.sendPhoneCommand(appContext, "quicksetting/phoneluminosity:" + String.valueOf(result));
            }
        }
    }

    /**
     * Created at field initialization with this activity and registered in onCreate under
     * "SetLumActivity".
     */
    private BroadcastReceiver receiver = new LuminosityReceiver(this);
}
