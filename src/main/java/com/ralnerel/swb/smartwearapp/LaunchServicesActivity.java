/*
 * Starts the app's services as one chain: touch area, slide view, lock screen, app grid, widgets,
 * then the message and screen on/off services. Each overlay step checks AppUtils.isServiceRunning
 * and the service's static flag. If either is false, the step starts that service and finishes. If
 * both hold, it calls the next step when action is empty and otherwise just finishes. A non-empty
 * action from the intent runs one step, checkRunningServices walks the services in its own order,
 * and the LaunchServicesRunning flag, set in onCreate and cleared in startOtherServices, gates
 * each launch.
 */
package com.ralnerel.swb.smartwearapp;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;

import com.ralnerel.swb.link.Overlay.AppGridViewService;
import com.ralnerel.swb.link.Overlay.LockScreenOverlayService;
import com.ralnerel.swb.link.Overlay.SlideViewService;
import com.ralnerel.swb.link.Overlay.TouchAreaService;
import com.ralnerel.swb.link.Overlay.WidgetsService;
import com.ralnerel.swb.link.Receivers.ScreenOnOffService;
import com.ralnerel.swb.link.Receivers.SendMessageService;

public class LaunchServicesActivity extends Activity
{
    public static Context instance;
    String tag;
    Context context;
    String className;
    String logTag;
    String action;
    Boolean shouldContinue;
    /**
     * Handles local broadcasts with the action LaunchServicesActivity. It is registered only when
     * onCreate goes ahead, and released in startOtherServices.
     */
    private BroadcastReceiver actionReceiver;

    public LaunchServicesActivity()
    {
        tag = "LaunchServicesActivity";
        className = "LaunchServicesActivity";
        logTag = "LaunchServicesActivity";
        action = "";
        shouldContinue = Boolean.valueOf(true);
        // The receiver is built in the constructor with this activity, before onCreate has set
        // context.
        actionReceiver = new LaunchServicesReceiver(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        context = this.getBaseContext();
        // instance is a public static that points at this activity from onCreate on.
        instance = this;
        String tag = this.logTag;
        AppUtils.log(tag, "LaunchServicesActivity", "onCreate");
        AppUtils.setStatus("WearStarting");
        Boolean lStart = Boolean.valueOf(true);
        // A missing or false firststartdone flag blocks the launch.
        if (!AppUtils.getFlag("firststartdone", false))
        {
            String tag2 = this.logTag;
            AppUtils.log(tag2, "firststartdone false", "firststartdone false");
            lStart = Boolean.valueOf(false);
        }
        // A LaunchServicesRunning flag that getFlagWithin reports for the 120000 ms (two-minute)
        // window also blocks it, so a launch during a chain in progress does not begin another.
        if (AppUtils.getFlagWithin("LaunchServicesRunning", false, 120000L))
        {
            String tag3 = this.logTag;
            AppUtils.log(tag3, "LaunchServicesRunning", "LaunchServicesRunning");
            lStart = Boolean.valueOf(false);
        }
        if (lStart)
        {
            // The flag is set before any service starts. Only startOtherServices clears it, so a
            // chain that stops at an earlier step leaves it set.
            AppUtils.setFlag("LaunchServicesRunning", Boolean.valueOf(true));
            AppUtils.logWithContext(context, "LaunchServicesActivity", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!",
                    "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
            AppUtils.logWithContext(context, "LaunchServicesActivity", "!!!!!!!!!!!!!!!!!!!! START !!!!!!!!!!!!!!",
                    "!!!!!!!!!!!!!!!!!!!! START !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
            AppUtils.logWithContext(context, "LaunchServicesActivity", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!",
                    "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
            String str = "StartingServiceOk";
            // StartingServiceOk is stored as true on each launch that passes the guards, before
            // any service starts.
            AppUtils.putBoolean(context, str, Boolean.valueOf(true));
            // Without extras, action keeps its empty default and the full chain from startTouch
            // runs.
            Bundle bundle = this.getIntent().getExtras();
            if (bundle != null)
            {
                action = bundle.getString("action");
            }
            String tag5 = this.logTag;
            AppUtils.logWithContext(context, tag5, "action", action);
            // An empty action runs the whole chain, while a named one runs only its step, which
            // finishes the activity instead of moving on. An action matching none of the names
            // starts nothing and leaves the activity open with the receiver registered.
            if (action.equals("")) {
                startTouch();
            } else {
                // checkRunningServices is tested apart from the if-else chain below. Its name
                // matches none of those branches, so only checkRunningServices runs.
                if(action.equals("checkRunningServices")) {
                    checkRunningServices();
                    shouldContinue = false;
                }
                if(action.equals("touch")){
                    startTouch();
                }else  if(action.equals("slide")){
                    startSlideView();
                }else  if(action.equals("lock")){
                    startLockScreen();
                }else  if(action.equals("grid") ){
                    startGridView();
                }else  if(action.equals("widget")){
                    startWidgets();
                }
            }

            // Registration comes after the dispatch but still inside onCreate, so it is in place
            // before any service started above runs its own callbacks on the main thread.
            LocalBroadcastManager.getInstance(context).registerReceiver(actionReceiver, new IntentFilter("LaunchServicesActivity"));
        }
        else
        {
            // A blocked launch closes at once without registering the receiver.
            finish();
        }
    }

    final void startLockScreen() {
        String str5 = logTag;
        String className5 = "startLockScreen";
        AppUtils.logWithContext(context, str5, className5, className5);
        Boolean lockscreenOverlayServiceStarted = AppUtils.isServiceRunning(context, LockScreenOverlayService.class);
        AppUtils.logWithContext(context, "LaunchServicesActivity", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!",
                "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        AppUtils.logWithContext(context, "LaunchServicesActivity", "!!!!!!!!!!!!!!!!!!!! startLockScreen !!!!!!!!!!!!!!",
                "!!!!!!!!!!!!!!!!!!!! startLockScreen !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        AppUtils.logWithContext(context, "LaunchServicesActivity", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!",
                "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        // The first check covers a service that is not running at all. The second covers one that
        // runs but has not set its static started flag. Both cases end in startService followed by
        // finish.
        if (!lockscreenOverlayServiceStarted) {
            startService(new Intent(this, LockScreenOverlayService.class));
            finish();
        } else if (!LockScreenOverlayService.started) {
            startService(new Intent(this, LockScreenOverlayService.class));
            finish();
        } else if (action.equals("")) {
            startGridView();
        } else {
            finish();
        }
    }

    /**
     * Step one of the chain, reached from onCreate for an empty or touch action and from
     * checkRunningServices.
     */
    final void startTouch(){
        String str = logTag;
        String str1 = "startTouch";
        AppUtils.logFlag(context, str, str1, AppUtils.isTouchEnabled(context));
        AppUtils.logWithContext(context, "LaunchServicesActivity", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!",
                "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        AppUtils.logWithContext(context, "LaunchServicesActivity", "!!!!!!!!!!!!!!!!!!!! startTouch !!!!!!!!!!!!!!",
                "!!!!!!!!!!!!!!!!!!!! startTouch !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        AppUtils.logWithContext(context, "LaunchServicesActivity", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!",
                "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        // With touch disabled, the touch service is skipped entirely and the chain goes straight
        // to the slide view.
        if (AppUtils.isTouchEnabled(context)) {
            Boolean touchScreenOverlayServiceStarted = AppUtils.isServiceRunning(context, TouchAreaService.class);
            AppUtils.logFlag(context, logTag, "TouchAreasService started", touchScreenOverlayServiceStarted);
            if (!touchScreenOverlayServiceStarted) {
                startService(new Intent(this, TouchAreaService.class));
                finish();
            } else if (!TouchAreaService.running) {
                startService(new Intent(this, TouchAreaService.class));
                finish();
            } else if (action.equals("")) {
                startSlideView();
            } else {
                finish();
            }
        } else if (action.equals("")) {
            startSlideView();
        } else {
            finish();
        }
    }

    final void startSlideView(){
        AppUtils.logWithContext(context, "LaunchServicesActivity", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!",
                "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        AppUtils.logWithContext(context, "LaunchServicesActivity", "!!!!!!!!!!!!!!!!!!!! startSlideView !!!!!!!!!!!!!!",
                "!!!!!!!!!!!!!!!!!!!! startSlideView !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        AppUtils.logWithContext(context, "LaunchServicesActivity", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!",
                "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        Context context2 = context;
        String str2 = logTag;
        String str3 = "startSlideView";
        AppUtils.logWithContext(context2, str2, str3, str3);
        // The page-set key is built from the stored reference, which defaults to 1, so with no
        // stored reference the lookup is ItemPageSet1.
        String str = AppUtils.getSetting(context, "lastItemPagesetref", "1");
        String curritem = AppUtils.getSetting(
                context,
                "ItemPageSet" + str, "");
        // With no page set yet, a default one is created and the slide view service is not started
        // on this pass. The full chain goes on to the lock screen.
        if (curritem.equals("")) {
            AppUtils.createDefaultPageSet(context);
            if (action.equals("")) {
                startLockScreen();
            } else {
                finish();
            }
        } else {
            Boolean slideViewServiceStarted = AppUtils.isServiceRunning(context, SlideViewService.class);
            AppUtils.logFlag(context, logTag, "startSlide started", slideViewServiceStarted);
            if (!slideViewServiceStarted) {
                startService(new Intent(this, SlideViewService.class));
                finish();
            } else if (!SlideViewService.isRunning) {
                startService(new Intent(this, SlideViewService.class));
                finish();
            } else if (action.equals("")) {
                startLockScreen();
            } else {
                finish();
            }
        }
    }


    /**
     * Reached from startLockScreen in the full chain. With an empty action it hands on to
     * startWidgets, following the same pattern as the steps before it.
     */
    final void startGridView(){
        AppUtils.logWithContext(context, "LaunchServicesActivity", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!",
                "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        AppUtils.logWithContext(context, "LaunchServicesActivity", "!!!!!!!!!!!!!!!!!!!! startGridViewService !!!!!!!!!!!!!!",
                "!!!!!!!!!!!!!!!!!!!! startGridViewService !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        AppUtils.logWithContext(context, "LaunchServicesActivity", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!",
                "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        Context context3 = context;
        String str3 = logTag;
        String str4 = "startGridViewService";
        AppUtils.logWithContext(context3, str3, str4, str4);
        Boolean appgridViewServiceStarted = AppUtils.isServiceRunning(context, AppGridViewService.class);
        AppUtils.logFlag(context, logTag, "startGridViewService started", appgridViewServiceStarted);
        if (!appgridViewServiceStarted) {
            startService(new Intent(this, AppGridViewService.class));
            finish();
        } else if (!AppGridViewService.started) {
            startService(new Intent(this, AppGridViewService.class));
            finish();
        } else if (action.equals("")) {
            startWidgets();
        } else {
            finish();
        }
    }

    final void startWidgets(){
        AppUtils.logWithContext(context, "LaunchServicesActivity", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!",
                "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        AppUtils.logWithContext(context, "LaunchServicesActivity", "!!!!!!!!!!!!!!!!!!!! startWidgetsService !!!!!!!!!!!!!!",
                "!!!!!!!!!!!!!!!!!!!! startWidgetsService !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        AppUtils.logWithContext(context, "LaunchServicesActivity", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!",
                "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        Context context4 = context;
        String str5 = logTag;
        String str6 = "startWidgetsService";
        AppUtils.logWithContext(context4, str5, str6, str6);
        Boolean widgetsServiceStarted = AppUtils.isServiceRunning(context, WidgetsService.class);
        AppUtils.logFlag(context, logTag, "startWidgetsService started", widgetsServiceStarted);
        // WidgetsService.running is a Boolean, and a null value is treated like not running. That
        // keeps the unboxing in the else-if below from ever seeing null. The single | evaluates
        // both sides, which does no harm since neither side throws.
        if ((! widgetsServiceStarted | !(WidgetsService.running != null))) {
            startService(new Intent(this, WidgetsService.class));
            finish();
        } else if (!WidgetsService.running) {
            startService(new Intent(this, WidgetsService.class));
            finish();
        } else if (action.equals("")) {
            startOtherServices();
        } else {
            finish();
        }
    }

    /**
     * Last step, reached only from startWidgets when action is empty and WidgetsService reports
     * running.
     */
    final void startOtherServices(){
        AppUtils.logWithContext(context, "LaunchServicesActivity", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!",
                "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        AppUtils.logWithContext(context, "LaunchServicesActivity", "!!!!!!!!!!!!!!!!!!!! startotherServices !!!!!!!!!!!!!!",
                "!!!!!!!!!!!!!!!!!!!! startotherServices !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        AppUtils.logWithContext(context, "LaunchServicesActivity", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!",
                "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        // Unlike the overlay steps, these two are started one after the other without finishing,
        // each only when not already running.
        if (!Boolean.valueOf(AppUtils.isServiceRunning(context, SendMessageService.class))) {
            startService(new Intent(this, SendMessageService.class));
        }
        if (!Boolean.valueOf(AppUtils.isServiceRunning(context, ScreenOnOffService.class))) {
            startService(new Intent(this, ScreenOnOffService.class));
        }

        AppUtils.showMessage(context, R.string.swsready);
        AppUtils.logWithContext(context, "LaunchServicesActivity", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!",
                "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        AppUtils.logWithContext(context, "LaunchServicesActivity", "!!!!!!!!!!!!!!!!!!!! OLD READY !!!!!!!!!!!!!!",
                "!!!!!!!!!!!!!!!!!!!! OLD READY !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        AppUtils.logWithContext(context, "LaunchServicesActivity", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!",
                "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        // Clearing the flag here lets the next onCreate pass its guard and start a new chain.
        AppUtils.setFlag("LaunchServicesRunning", Boolean.valueOf(false));
        AppUtils.notifyReady(context);
        MyApp.onPostStart();
        // The services' messages drive the chain after each finish(), so the receiver is released
        // only here, at its end.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(actionReceiver);
        finish();
    }

    public void checkRunningServices() {
        String str = logTag;
        String str2 = "checkRunningServices";
        AppUtils.logWithContext(context, str, str2, str2);
        // Services are checked in the order touch, slide view, app grid, lock screen, widgets,
        // which puts the grid before the lock screen, unlike the chain. The first one not running
        // is started through its step method, which sees the non-empty action and so finishes
        // rather than continuing.
        Boolean serviceStarted = AppUtils.isServiceRunning(context, TouchAreaService.class);
        AppUtils.logFlag(context, logTag, "TouchAreasService started", serviceStarted);
        if (!serviceStarted) {
            startTouch();
        } else {
            serviceStarted = AppUtils.isServiceRunning(context, SlideViewService.class);
            AppUtils.logFlag(context, logTag, "SlideViewService started", serviceStarted);
            if (!serviceStarted) {
                startSlideView();
            } else {
                serviceStarted = AppUtils.isServiceRunning(context, AppGridViewService.class);
                AppUtils.logFlag(context, logTag, "AppGridViewService started", serviceStarted);
                if (!serviceStarted) {
                    startGridView();
                } else {
                    serviceStarted = AppUtils.isServiceRunning(context, LockScreenOverlayService.class);
                    AppUtils.logFlag(context, logTag, "LockScreenOverlayService started", serviceStarted);
                    if (!serviceStarted) {
                        startLockScreen();
                    } else {
                        serviceStarted = AppUtils.isServiceRunning(context, WidgetsService.class);
                        AppUtils.logFlag(context, logTag, "WidgetsService started", serviceStarted);
                        if (!serviceStarted) {
                            startWidgets();
                        }
                    }
                }
            }
        }
        // serviceStarted ends false only when a service was found not running. In that case
        // LaunchServicesCheckRunnable is posted on a Handler for the current thread's looper to
        // run 2000 ms later; otherwise the activity finishes.
        if (!serviceStarted) {
            new Handler().postDelayed(new LaunchServicesCheckRunnable(this), 2000);
        } else {
            finish();
        }
    }

    /**
     * The lifecycle callbacks below only log under logTag, and none of them touches the chain, the
     * flags or the receiver.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        String tag = this.logTag;
        AppUtils.logWithContext(context, tag, "LaunchServicesActivity", "onResume");
    }

    @Override
    public void onPause()
    {
        super.onPause();
        String tag = this.logTag;
        AppUtils.logWithContext(context, tag, "LaunchServicesActivity", "onPause");
    }

    @Override
    public void onStop()
    {
        super.onStop();
        String tag = this.logTag;
        AppUtils.logWithContext(context, tag, "LaunchServicesActivity", "onStop");
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        String tag = this.logTag;
        AppUtils.logWithContext(context, tag, "LaunchServicesActivity", "onDestroy");
    }

}
