/*
 * Starts the app's overlay and background services as a chain, one service per pass, and closes
 * itself once a step has started something. onCreate gives up at once unless first start is done
 * and no other launch holds the LaunchServicesRunning flag; otherwise it picks the first step from
 * the "action" extra. With an empty action the chain runs touch, slide, lock, grid, widget, then
 * the other services, and each step that finds its service already running moves straight on.
 * Broadcasts on "LaunchServicesActivity", handled by MessageReceiver2, re-enter the steps;
 * startOtherServices clears the flag and unregisters that receiver.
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

import com.ralnerel.swb.link.Overlay.AppGridService;
import com.ralnerel.swb.link.Overlay.LockScreenOverlayService2;
import com.ralnerel.swb.link.Overlay.SlideViewService3;
import com.ralnerel.swb.link.Overlay.TouchAreaService;
import com.ralnerel.swb.link.Overlay.WidgetsService;
import com.ralnerel.swb.link.Receivers.ScreenOnOffService;
import com.ralnerel.swb.link.Receivers.SendMessageService;

public class LaunchActivity extends Activity {
    /**
     * Log tag for this class, also read by MessageReceiver2 for its own log lines.
     */
    String lm = "LaunchServicesActivity";
    String cm = "LaunchServicesActivity";
    Context context;
    /**
     * While true, a broadcast re-enters the step it names. onCreate sets it false for a
     * "checkRunningServices" launch, and after that MessageReceiver2 sends most messages to
     * checkRunningServices instead.
     */
    Boolean is_multistart = true;
    /**
     * Static, so it points at the newest instance created; onCreate assigns it and nothing in this
     * class clears it.
     */
    public static Context currentActivity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getBaseContext();
        currentActivity = this;


        AppUtils.logEvent(lm, "LaunchServicesActivity", "onCreate");

        // Sent before the checks below, so it goes out even when this launch ends at once.
        AppUtils.sendState("WearStarting");

        Boolean doStart = true;

        // Until "firststartdone" is true (false when the setting is missing), nothing is started
        // and the activity just finishes.
        if (!AppUtils.getBooleanSetting("firststartdone", false)) {
            AppUtils.logEvent(lm, "firststartdone false", "firststartdone false");
            doStart = false;
        }


        // 2 * 60 * 1000 = 120000 ms, two minutes, is passed as the flag's timeout. A true result
        // means another launch has the chain in progress, so this one finishes without starting
        // anything.
        if (AppUtils.getFlagWithTimeout("LaunchServicesRunning", false, 2 * 60 * 1000l)) {
            AppUtils.logEvent(lm, "LaunchServicesRunning", "LaunchServicesRunning");
            doStart = false;
        }


        if (doStart) {
            // Claims the chain for this launch. startOtherServices sets it back to false at the
            // end, and until then the check above makes later launches finish straight away.
            AppUtils.setBooleanSetting("LaunchServicesRunning", true);


            AppUtils.log(context, "LaunchServicesActivity", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!",
                    "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
            AppUtils.log(context, "LaunchServicesActivity", "!!!!!!!!!!!!!!!!!!!! START !!!!!!!!!!!!!!",
                    "!!!!!!!!!!!!!!!!!!!! START !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
            AppUtils.log(context, "LaunchServicesActivity", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!",
                    "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");

            AppUtils.putBooleanPref(context, "StartingServiceOk", true);


            // Without extras, action keeps its default "", which selects the full chain starting
            // at startTouch.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                action = extras.getString("action");
            }
            AppUtils.log(context, lm, "action", action);

            if (action.equals("")) {


                startTouch();

            } else {
                // Starts only the first missing service. is_multistart is lowered only after that
                // call returns, and "checkRunningServices" matches none of the names below, so no
                // second step runs.
                if (action.equals("checkRunningServices")) {


                    checkRunningServices();

                    is_multistart = false;
                }
                // A named action starts just that one step. Because action is then non-empty, the
                // step finishes instead of moving on to the next one.
                if (action.equals("touch"))
                    startTouch();
                else if (action.equals("slide")) startSlideView();
                else if (action.equals("lock"))
                    startLockScreen();
                else if (action.equals("grid"))
                    startGridViewService();
                else if (action.equals("widget"))
                    startWidgetsService();


            }


            // This is reached even when a step above already called finish(), because finish()
            // does not end onCreate. Broadcasts named "LaunchServicesActivity" drive the next step
            // through MessageReceiver2. The receiver is unregistered in startOtherServices.
            LocalBroadcastManager.getInstance(
                    context).registerReceiver(
                    mMessageReceiver, new IntentFilter("LaunchServicesActivity"));

        } else {

            // No receiver was registered on this path, so finishing needs no cleanup.
            finish();
        }
    }


    /**
     * Id of the last broadcast acted on. MessageReceiver2 ignores any broadcast whose id equals
     * it, so a repeated id triggers at most one step, and an id equal to this initial value is
     * ignored from the start.
     */
    String last_id = "LaunchServicesActivity";

    /**
     * "" means run the whole chain; any other value limits each step to itself. onCreate assigns
     * it before any step runs.
     */
    String action = "";
    /**
     * Built around this activity so broadcasts can call its steps; registered in onCreate and
     * unregistered in startOtherServices.
     */
    private BroadcastReceiver mMessageReceiver = new MessageReceiver2(this);

    /**
     * Lock-screen step, between slide and grid in the chain. A service counts as ready only when
     * the system reports it running and its static started field is true. If it runs but the flag
     * is false, startService is sent again; on Android that delivers another start command to the
     * live service rather than creating a second one.
     */
    final void startLockScreen() {
        AppUtils.log(context, lm, "startLockScreen", "startLockScreen");


        Boolean srvON = AppUtils.isServiceRunning(context, LockScreenOverlayService2.class);
        AppUtils.log(context, "LaunchServicesActivity", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!",
                "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        AppUtils.log(context, "LaunchServicesActivity", "!!!!!!!!!!!!!!!!!!!! startLockScreen !!!!!!!!!!!!!!",
                "!!!!!!!!!!!!!!!!!!!! startLockScreen !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        AppUtils.log(context, "LaunchServicesActivity", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!",
                "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");


        // Starting the service ends this pass. A later "lock" broadcast through MessageReceiver2
        // calls this method again, and once both checks pass the chain moves on to
        // startGridViewService.
        if (!srvON) {
            startService(new Intent(LaunchActivity.this, LockScreenOverlayService2.class));
            finish();

        } else {
            if (!LockScreenOverlayService2.started) {
                startService(new Intent(LaunchActivity.this, LockScreenOverlayService2.class));
                finish();
            } else {

                // For example, with action "lock" the service is already ready, so the activity
                // just finishes.
                if (action.equals(""))
                    startGridViewService();
                else
                    finish();
            }
        }
    }

    /**
     * First step of the full chain, using the same two checks as startLockScreen with
     * TouchAreaService.running.
     */
    final void startTouch() {
        AppUtils.logFlag(context, lm, "startTouch", AppUtils.isTouchEnabled(context));
        AppUtils.log(context, "LaunchServicesActivity", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!",
                "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        AppUtils.log(context, "LaunchServicesActivity", "!!!!!!!!!!!!!!!!!!!! startTouch !!!!!!!!!!!!!!",
                "!!!!!!!!!!!!!!!!!!!! startTouch !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        AppUtils.log(context, "LaunchServicesActivity", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!",
                "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");


        if (AppUtils.isTouchEnabled(context)) {


            Boolean srvON = AppUtils.isServiceRunning(context, TouchAreaService.class);
            AppUtils.logFlag(context, lm, "TouchAreasService started", srvON);


            if (!srvON) {

                startService(new Intent(LaunchActivity.this, TouchAreaService.class));
                finish();
            } else {

                if (!TouchAreaService.running) {
                    startService(new Intent(LaunchActivity.this, TouchAreaService.class));
                    finish();
                } else {
                    if (action.equals(""))
                        startSlideView();
                    else
                        finish();
                }
            }
        } else {
            // With touch disabled, an empty-action chain goes straight to the slide step without
            // starting TouchAreaService; a named action just finishes.
            if (action.equals(""))
                startSlideView();
            else
                finish();

        }
    }


    final void startSlideView() {

        AppUtils.log(context, "LaunchServicesActivity", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!",
                "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        AppUtils.log(context, "LaunchServicesActivity", "!!!!!!!!!!!!!!!!!!!! startSlideView !!!!!!!!!!!!!!",
                "!!!!!!!!!!!!!!!!!!!! startSlideView !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        AppUtils.log(context, "LaunchServicesActivity", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!",
                "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");

        AppUtils.log(context, lm, "startSlideView", "startSlideView");
        // The page set id defaults to "1", so with no saved id the key checked below is
        // "ItemPageSet1".
        String id = AppUtils.getStringPref(context, "lastItemPagesetref", "1");

        // When that page set is empty, item pages are initialized and the slide service is not
        // started on this pass. An empty-action chain jumps ahead to startLockScreen.
        if (AppUtils.getStringPref(context, "ItemPageSet" + id, "").equals("")) {
            AppUtils.initItemPages(context);
            if (action.equals(""))
                startLockScreen();
            else
                finish();
        } else {

            Boolean srvON = AppUtils.isServiceRunning(context, SlideViewService3.class);

            AppUtils.logFlag(context, lm, "startSlide started", srvON);

            if (!srvON) {
                startService(new Intent(LaunchActivity.this, SlideViewService3.class));
                finish();
            } else {

                // Same two checks as the other steps, here with SlideViewService3.isRunning as the
                // service-side flag.
                if (!SlideViewService3.isRunning) {
                    startService(new Intent(LaunchActivity.this, SlideViewService3.class));
                    finish();
                } else {
                    if (action.equals(""))
                        startLockScreen();
                    else
                        finish();
                }
            }
        }
    }


    /**
     * Grid step, after lock. It uses the same pattern with AppGridService.started, and an
     * empty-action chain continues to startWidgetsService.
     */
    final void startGridViewService() {

        AppUtils.log(context, "LaunchServicesActivity", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!",
                "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        AppUtils.log(context, "LaunchServicesActivity", "!!!!!!!!!!!!!!!!!!!! startGridViewService !!!!!!!!!!!!!!",
                "!!!!!!!!!!!!!!!!!!!! startGridViewService !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        AppUtils.log(context, "LaunchServicesActivity", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!",
                "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");

        AppUtils.log(context, lm, "startGridViewService", "startGridViewService");

        Boolean srvON = AppUtils.isServiceRunning(context, AppGridService.class);
        AppUtils.logFlag(context, lm, "startGridViewService started", srvON);

        if (!srvON) {
            startService(new Intent(LaunchActivity.this, AppGridService.class));
            finish();

        } else {

            if (!AppGridService.started) {
                startService(new Intent(LaunchActivity.this, AppGridService.class));
                finish();

            } else {
                if (action.equals(""))
                    startWidgetsService();
                else
                    finish();

            }
        }
    }

    final void startWidgetsService() {

        AppUtils.log(context, "LaunchServicesActivity", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!",
                "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        AppUtils.log(context, "LaunchServicesActivity", "!!!!!!!!!!!!!!!!!!!! startWidgetsService !!!!!!!!!!!!!!",
                "!!!!!!!!!!!!!!!!!!!! startWidgetsService !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        AppUtils.log(context, "LaunchServicesActivity", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!",
                "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");

        AppUtils.log(context, lm, "startWidgetsService", "startWidgetsService");

        Boolean srvON = AppUtils.isServiceRunning(context, WidgetsService.class);
        AppUtils.logFlag(context, lm, "startWidgetsService started", srvON);

        // WidgetsService.running is a Boolean that may be null; the null case is sent to
        // startService because unboxing it below would throw NullPointerException. The
        // non-short-circuit | evaluates both sides; the null test is what protects the unboxing.
        if (!srvON | WidgetsService.running == null) {
            startService(new Intent(LaunchActivity.this, WidgetsService.class));
            finish();

        } else {

            if (!WidgetsService.running) {
                startService(new Intent(LaunchActivity.this, WidgetsService.class));
                finish();

            } else {
                if (action.equals(""))
                    startOtherServices();
                else
                    finish();

            }
        }
    }

    /**
     * Last step, reached from startWidgetsService with an empty action or from a "services"
     * broadcast while is_multistart is true. Unlike earlier steps it does not wait for its
     * services: each is started if not running, and the launch is reported ready in the same pass.
     */
    final void startOtherServices() {
        AppUtils.log(context, "LaunchServicesActivity", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!",
                "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        AppUtils.log(context, "LaunchServicesActivity", "!!!!!!!!!!!!!!!!!!!! startotherServices !!!!!!!!!!!!!!",
                "!!!!!!!!!!!!!!!!!!!! startotherServices !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        AppUtils.log(context, "LaunchServicesActivity", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!",
                "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");

        Boolean srvON = AppUtils.isServiceRunning(context, SendMessageService.class);
        if (!srvON)
            startService(new Intent(LaunchActivity.this, SendMessageService.class));

        srvON = AppUtils.isServiceRunning(context, ScreenOnOffService.class);
        if (!srvON)
            startService(new Intent(LaunchActivity.this, ScreenOnOffService.class));


        AppUtils.showMessage(context, R.string.swsready);
        AppUtils.log(context, "LaunchServicesActivity", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!",
                "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");

        AppUtils.log(context, "LaunchServicesActivity", "!!!!!!!!!!!!!!!!!!!! OLD READY !!!!!!!!!!!!!!",
                "!!!!!!!!!!!!!!!!!!!! OLD READY !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        AppUtils.log(context, "LaunchServicesActivity", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!",
                "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        // Releasing the flag lets the next launch pass the check in onCreate.
        AppUtils.setBooleanSetting("LaunchServicesRunning", false);
        AppUtils.notifyServicesReady(context);

        MyApp.onPostStart();

        // The chain's last step: the receiver, still needed after each earlier finish(), is
        // released here.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mMessageReceiver);
        finish();
    }

    /**
     * Checks services in the order touch, slide, grid, lock, widget (grid before lock, unlike the
     * chain) and calls the start method of the first one not running. Touch is passed over when it
     * is disabled. Only the system running check is used here, not the services' static flags.
     */
    public void checkRunningServices() {

        AppUtils.log(context, lm, "checkRunningServices", "checkRunningServices");


        Boolean srvON = AppUtils.isServiceRunning(context, TouchAreaService.class);
        AppUtils.logFlag(context, lm, "TouchAreasService started", srvON);


        if (!srvON && AppUtils.isTouchEnabled(context))
            startTouch();
        else {
            srvON = AppUtils.isServiceRunning(context, SlideViewService3.class);
            AppUtils.logFlag(context, lm, "SlideViewService started", srvON);

            if (!srvON)
                startSlideView();

            else {
                srvON = AppUtils.isServiceRunning(context, AppGridService.class);
                AppUtils.logFlag(context, lm, "AppGridViewService started", srvON);

                if (!srvON)
                    startGridViewService();
                else {
                    srvON = AppUtils.isServiceRunning(context, LockScreenOverlayService2.class);
                    AppUtils.logFlag(context, lm, "LockScreenOverlayService started", srvON);

                    if (!srvON)
                        startLockScreen();
                    else {
                        srvON = AppUtils.isServiceRunning(context, WidgetsService.class);
                        AppUtils.logFlag(context, lm, "WidgetsService started", srvON);

                        if (!srvON)
                            startWidgetsService();
                    }
                }
            }
        }

        // srvON holds the last check made, so it is true only when the scan reached WidgetsService
        // and found it running, meaning nothing needed starting; then the activity finishes.
        // Otherwise the first missing service's start method has already been called, and a
        // CheckDelayRunnable is posted for 2000 ms later.
        if (!srvON)
            new Handler().postDelayed(new CheckDelayRunnable(this), 2000);

        else
            finish();
    }


    /**
     * These lifecycle callbacks only log; the start chain is driven from onCreate and from
     * broadcasts.
     */
    @Override
    public void onResume() {
        super.onResume();

        AppUtils.log(context, lm, "LaunchServicesActivity", "onResume");


    }

    @Override
    public void onPause() {

        super.onPause();
        AppUtils.log(context, lm, "LaunchServicesActivity", "onPause");

    }


    @Override
    public void onStop() {
        super.onStop();
        AppUtils.log(context, lm, "LaunchServicesActivity", "onStop");


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppUtils.log(context, lm, "LaunchServicesActivity", "onDestroy");

    }
}
