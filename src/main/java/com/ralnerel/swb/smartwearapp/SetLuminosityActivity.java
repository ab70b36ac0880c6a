/*
 * Full-screen brightness screen that edits either the watch's own brightness or the phone's,
 * chosen by the "type" extra of the launching intent. onCreate reads the current level (0 to 255)
 * and auto state, shows it as a percentage on a seek bar, and only then sets initialized so later
 * slider moves are written back. Watch values go through AppUtils.setWatchBrightness; phone values
 * are sent as "quicksetting/phoneluminosity:<value>" messages, with -1 meaning automatic. A local
 * receiver on "SetLumActivity" reloads the background or leaves with a slide animation chosen by a
 * preference.
 */
package com.ralnerel.swb.smartwearapp;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class SetLuminosityActivity extends Activity implements View.OnClickListener, View .OnLongClickListener,SeekBar.OnSeekBarChangeListener  {
    /**
     * Set in onCreate and read by BackClickListener, so it is only valid after this activity has
     * been created.
     */
    public static Context appContext;
    public static Context currentActivity;
    RelativeLayout backgroundLayout;
    ImageView backgroundImage;
    TextView valueText;
    SeekBar luminositySeekBar;
    String type;
    /**
     * Brightness as a percentage, 0 to 100, kept while auto mode is on so switching back to manual
     * restores the last manual level.
     */
    float luminosityPercent;
    Boolean autoMode = false;
    Boolean pendingFlag = false;
    String logTag = "SetLumActivity";
    private String activityName = "SetLumActivity";
    /**
     * Stays false until onCreate has finished, so the setProgress call there does not push the
     * value it just read back to the device.
     */
    Boolean initialized = false;
    private BroadcastReceiver messageReceiver = new WearMessageReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        appContext = getBaseContext();
        currentActivity = this;
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        setContentView(R.layout.setluminosityold);
        Intent i= getIntent();
        Bundle extras = i.getExtras();
        // Any value other than "watchluminosity" selects the phone branch.
        type = extras.getString("type");
        backgroundLayout = (RelativeLayout) findViewById(R.id.backgroundrel);
        backgroundImage =  (ImageView) findViewById(R.id.backgroundimage);
        valueText = (TextView) findViewById(R.id.value);
        ImageView icon = (ImageView) findViewById(R.id.icone);
        ImageView autoImage = (ImageView) findViewById(R.id.auto);
        autoImage.setOnClickListener(new AutoBrightnessClickListener(this));
        ImageView back = (ImageView) findViewById(R.id.back);
        back.setImageBitmap(AppUtils.getBitmap(appContext, "back"));
        back.setOnClickListener(new BackClickListener(this));
        luminositySeekBar = (SeekBar) findViewById(R.id.luminosityvalue);
        luminositySeekBar.setOnSeekBarChangeListener(this);
        luminosityPercent = 100;
        if (type.equals("watchluminosity")) {
            // Without auto-brightness support on the watch the auto button is hidden, so
            // toggleAutoBrightness can only be reached where it is available.
            if(AppUtils.isAutoBrightnessAvailable()) {
                autoMode = AppUtils.isAutoBrightnessEnabled();
                autoImage.setImageBitmap(AppUtils.getBitmap(appContext, "autobrightnesswhite"));
            } else {
                autoImage.setVisibility(View.GONE);
            }
            icon.setImageBitmap(AppUtils.getBitmap(appContext, "watchluminosity"));
            int luminosityValue = AppUtils.getWatchBrightness(appContext);
            // Converts 0..255 to a percentage, e.g. 128 gives 128 / 255 * 100 = 50.19, shown as
            // 50%.
            luminosityPercent = ((float) luminosityValue / 255) * 100;
        } else {
            // Phone auto mode is on only when the stored "autobrightness" string is "0"; the
            // default "1" means manual.
            autoMode = AppUtils.getSettingString(appContext,"autobrightness","1").equals("0");
            autoImage.setImageBitmap(AppUtils.getBitmap(appContext, "autobrightnesswhite"));
            icon.setImageBitmap(AppUtils.getBitmap(appContext, "phoneluminosity"));
            // A missing "brightness" setting defaults to 255, which shows as 100%.
            int luminosityValue = AppUtils.getSettingInt(appContext,"brightness",255);
            luminosityPercent = ((float) luminosityValue / 255) * 100;
        }
        if (autoMode) {
            valueText.setText(R.string.auto);
        } else {
            valueText.setText(String.valueOf((int) luminosityPercent) + "%");
        }
        // The seek bar progress is the truncated percentage, so a stored 128 appears as 50.
        luminositySeekBar.setProgress((int) luminosityPercent);
        loadBackground();
        initialized = true;
        // Registered last, after all views are in place, because WearMessageReceiver calls
        // loadBackground and exitWithTransition, which use them.
        LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver,
                new IntentFilter("SetLumActivity"));

    }

    /**
     * Also called by WearMessageReceiver on "updateBackground", so it must stay usable after
     * onCreate.
     */
    final void loadBackground() {
        Bitmap bitmap = AppUtils.getBackgroundBitmap(appContext);
        backgroundImage.setImageBitmap(bitmap);
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        AppUtils.logInt(appContext,activityName,"progress",progress);
        if(initialized) {
            luminosityPercent = progress;
            float luminosityValue = ((float) progress / 100) * 255;
            autoMode = false;
            valueText.setText(String.valueOf((int) luminosityPercent) + "%");
            if (type.equals("watchluminosity")) {
                AppUtils.setWatchBrightness(appContext, (int) luminosityValue);
            } else {
                AppUtils.sendToPhone(appContext, "quicksetting/phoneluminosity:" + String.valueOf((int) luminosityValue));
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Entering auto sends -1 in place of a level; leaving it resends the kept percentage, e.g. 50%
     * becomes 127.
     */
    public void toggleAutoBrightness(){
        if (!autoMode) {
            autoMode = true;
            valueText.setText(R.string.auto);
            if(type.equals("watchluminosity")) {
                AppUtils.setWatchBrightness(appContext, -1);
            } else {
                AppUtils.sendToPhone(appContext,"quicksetting/phoneluminosity:-1");
            }
        } else {
            autoMode = false;
            valueText.setText(String.valueOf((int)luminosityPercent)+"%");
            float luminosityValue = (luminosityPercent / 100) * 255;
            if(type.equals("watchluminosity")) {
                AppUtils.setWatchBrightness(appContext, (int)luminosityValue);
            } else {
                AppUtils.sendToPhone(appContext,"quicksetting/phoneluminosity:"+String.valueOf((int)luminosityValue));
            }
        }
    }

    /**
     * Moves the whole task to the background and picks the slide animation from "hotzonepref": 0
     * right, 1 down, 2 left, 3 up; any other value keeps the default transition.
     */
    final void exitWithTransition() {
        moveTaskToBack(true);
        switch(AppUtils.getPrefInt(this,"hotzonepref","0")) {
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
        AppUtils.log(appContext,activityName, "MainActvity", "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        AppUtils.log(appContext,activityName, "MainActvity", "onPause");

    }

    @Override
    public void onStop() {
        super.onStop();
        AppUtils.log(appContext,activityName, "MainActvity", "onStop");
        // Every stop sends the same "exit" broadcast on the "WearActivity" action as the back
        // button.
        AppUtils.sendLocalMessage(appContext,"WearActivity","Message", "exit");
    }

    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that onCreate registered.
        LocalBroadcastManager.getInstance(appContext).unregisterReceiver(messageReceiver);

    }


}
