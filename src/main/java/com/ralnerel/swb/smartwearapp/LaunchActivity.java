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

/**
 * Starts the overlay services one per launch, in the order touch, slide, lock, grid, widgets, then
 * the others. A step that finds its service not running, or its static flag false, starts it and
 * finishes. Only when the service already runs and action is empty does the chain move to the next
 * step.
 */
public class LaunchActivity extends Activity {
    String lm = "LaunchServicesActivity";
    String cm = "LaunchServicesActivity";
    Context context;
    /**
     * When true, receiver messages continue the chain at the named step. When false, after a
     * checkRunningServices launch, they re-run that check instead.
     */
    Boolean is_multistart = true;
    /**
     * Set on every onCreate and never cleared in this class, so it keeps the latest instance even
     * after finish().
     */
    public static Context currentActivity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getBaseContext();
        currentActivity = this;


        Utils.logEvent(lm, "LaunchServicesActivity", "onCreate");

        Utils.sendState("WearStarting");

        Boolean doStart = true;

        // Until the first start is recorded, a launch only finishes.
        if (!Utils.getBooleanSetting("firststartdone", false)) {
            Utils.logEvent(lm, "firststartdone false", "firststartdone false");
            doStart = false;
        }


        // A set LaunchServicesRunning flag blocks a second run, with a timeout of 2 * 60 * 1000 =
        // 120000 ms. This class clears the flag only in startOtherServices, at the end of a full
        // chain.
        if (Utils.getFlagWithTimeout("LaunchServicesRunning", false, 2 * 60 * 1000l)) {
            Utils.logEvent(lm, "LaunchServicesRunning", "LaunchServicesRunning");
            doStart = false;
        }


        if (doStart) {
            // Set before any service starts, so a launch arriving meanwhile sees the flag and
            // finishes.
            Utils.setBooleanSetting("LaunchServicesRunning", true);


            Utils.log(context, "LaunchServicesActivity", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!",
                    "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
            Utils.log(context, "LaunchServicesActivity", "!!!!!!!!!!!!!!!!!!!! START !!!!!!!!!!!!!!",
                    "!!!!!!!!!!!!!!!!!!!! START !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
            Utils.log(context, "LaunchServicesActivity", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!",
                    "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");

            Utils.putBooleanPref(context, "StartingServiceOk", true);


            // action keeps its initial "" when the intent has no extras. That selects the full
            // chain.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                action = extras.getString("action");
            }
            Utils.log(context, lm, "action", action);

            // An empty action runs the whole chain from startTouch. A named action runs one step
            // and then finishes.
            if (action.equals("")) {


                startTouch();

            } else {
                if (action.equals("checkRunningServices")) {


                    checkRunningServices();

                    // Cleared after the check, so later broadcasts re-run the check rather than
                    // continue the chain.
                    is_multistart = false;
                }
                // "checkRunningServices" matches none of these branches, so that launch does only
                // the check above.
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
            // through MessageReceiver2. Nothing in this class unregisters the receiver.
            LocalBroadcastManager.getInstance(
                    context).registerReceiver(
                    mMessageReceiver, new IntentFilter("LaunchServicesActivity"));

        } else {

            finish();
        }
    }


    /**
     * The receiver drops a broadcast whose id equals this value and stores each new id here.
     */
    String last_id = "LaunchServicesActivity";

    String action = "";
    private BroadcastReceiver mMessageReceiver = new MessageReceiver2(this);

    /**
     * Starts LockScreenOverlayService2 when it is not running or its started flag is false.
     * Otherwise, with an empty action, it moves on to the grid step.
     */
    final void startLockScreen() {
        Utils.log(context, lm, "startLockScreen", "startLockScreen");


        Boolean srvON = Utils.isServiceRunning(context, LockScreenOverlayService2.class);
        Utils.log(context, "LaunchServicesActivity", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!",
                "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        Utils.log(context, "LaunchServicesActivity", "!!!!!!!!!!!!!!!!!!!! startLockScreen !!!!!!!!!!!!!!",
                "!!!!!!!!!!!!!!!!!!!! startLockScreen !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        Utils.log(context, "LaunchServicesActivity", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!",
                "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");


        if (!srvON) {
            startService(new Intent(LaunchActivity.this, LockScreenOverlayService2.class));
            finish();

        } else {
            if (!LockScreenOverlayService2.started) {
                startService(new Intent(LaunchActivity.this, LockScreenOverlayService2.class));
                finish();
            } else {

                if (action.equals(""))
                    startGridViewService();
                else
                    finish();
            }
        }
    }

    /**
     * With touch disabled, the touch service is skipped and the chain goes straight to the slide
     * step.
     */
    final void startTouch() {
        Utils.logFlag(context, lm, "startTouch", Utils.isTouchEnabled(context));
        Utils.log(context, "LaunchServicesActivity", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!",
                "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        Utils.log(context, "LaunchServicesActivity", "!!!!!!!!!!!!!!!!!!!! startTouch !!!!!!!!!!!!!!",
                "!!!!!!!!!!!!!!!!!!!! startTouch !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        Utils.log(context, "LaunchServicesActivity", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!",
                "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");


        if (Utils.isTouchEnabled(context)) {


            Boolean srvON = Utils.isServiceRunning(context, TouchAreaService.class);
            Utils.logFlag(context, lm, "TouchAreasService started", srvON);


            if (!srvON) {

                startService(new Intent(LaunchActivity.this, TouchAreaService.class));
                finish();
            } else {

                // The service can be listed as running while its own flag is still false. Calling
                // startService again reaches the existing instance through onStartCommand.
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
            if (action.equals(""))
                startSlideView();
            else
                finish();

        }
    }


    final void startSlideView() {

        Utils.log(context, "LaunchServicesActivity", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!",
                "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        Utils.log(context, "LaunchServicesActivity", "!!!!!!!!!!!!!!!!!!!! startSlideView !!!!!!!!!!!!!!",
                "!!!!!!!!!!!!!!!!!!!! startSlideView !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        Utils.log(context, "LaunchServicesActivity", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!",
                "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");

        Utils.log(context, lm, "startSlideView", "startSlideView");
        // The page set id defaults to "1" when none is stored.
        String id = Utils.getStringPref(context, "lastItemPagesetref", "1");

        // If no page set is stored for that id, pages are initialised and the slide service is not
        // started on this pass. The chain then moves to the lock step.
        if (Utils.getStringPref(context, "ItemPageSet" + id, "").equals("")) {
            Utils.initItemPages(context);
            if (action.equals(""))
                startLockScreen();
            else
                finish();
        } else {

            Boolean srvON = Utils.isServiceRunning(context, SlideViewService3.class);

            Utils.logFlag(context, lm, "startSlide started", srvON);

            if (!srvON) {
                startService(new Intent(LaunchActivity.this, SlideViewService3.class));
                finish();
            } else {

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


    final void startGridViewService() {

        Utils.log(context, "LaunchServicesActivity", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!",
                "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        Utils.log(context, "LaunchServicesActivity", "!!!!!!!!!!!!!!!!!!!! startGridViewService !!!!!!!!!!!!!!",
                "!!!!!!!!!!!!!!!!!!!! startGridViewService !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        Utils.log(context, "LaunchServicesActivity", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!",
                "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");

        Utils.log(context, lm, "startGridViewService", "startGridViewService");

        Boolean srvON = Utils.isServiceRunning(context, AppGridService.class);
        Utils.logFlag(context, lm, "startGridViewService started", srvON);

        if (!srvON) {
            startService(new Intent(LaunchActivity.this, AppGridService.class));
            finish();

        } else {

            if (!AppGridService.running) {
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

        Utils.log(context, "LaunchServicesActivity", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!",
                "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        Utils.log(context, "LaunchServicesActivity", "!!!!!!!!!!!!!!!!!!!! startWidgetsService !!!!!!!!!!!!!!",
                "!!!!!!!!!!!!!!!!!!!! startWidgetsService !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        Utils.log(context, "LaunchServicesActivity", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!",
                "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");

        Utils.log(context, lm, "startWidgetsService", "startWidgetsService");

        Boolean srvON = Utils.isServiceRunning(context, WidgetsService.class);
        Utils.logFlag(context, lm, "startWidgetsService started", srvON);

        // The non-short-circuit | always evaluates both sides. The null test must stay, because
        // the next check unboxes running and would throw on null.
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
     * This is the last step. It starts two helper services without finishing in between, clears
     * LaunchServicesRunning, reports readiness, and then finishes.
     */
    final void startOtherServices() {
        Utils.log(context, "LaunchServicesActivity", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!",
                "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        Utils.log(context, "LaunchServicesActivity", "!!!!!!!!!!!!!!!!!!!! startotherServices !!!!!!!!!!!!!!",
                "!!!!!!!!!!!!!!!!!!!! startotherServices !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        Utils.log(context, "LaunchServicesActivity", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!",
                "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");

        Boolean srvON = Utils.isServiceRunning(context, SendMessageService.class);
        if (!srvON)
            startService(new Intent(LaunchActivity.this, SendMessageService.class));

        srvON = Utils.isServiceRunning(context, ScreenOnOffService.class);
        if (!srvON)
            startService(new Intent(LaunchActivity.this, ScreenOnOffService.class));


        Utils.showMessage(context, R.string.swsready);
        Utils.log(context, "LaunchServicesActivity", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!",
                "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");

        Utils.log(context, "LaunchServicesActivity", "!!!!!!!!!!!!!!!!!!!! OLD READY !!!!!!!!!!!!!!",
                "!!!!!!!!!!!!!!!!!!!! OLD READY !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        Utils.log(context, "LaunchServicesActivity", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!",
                "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        // Clearing the flag here lets the next launch proceed without waiting out the 2-minute
        // timeout.
        Utils.setBooleanSetting("LaunchServicesRunning", false);
        Utils.notifyServicesReady(context);

        MyApp.onPostStart();

        finish();
    }

    /**
     * Checks touch, slide, grid, lock and widgets, in that order, and starts only the first one
     * found not running. Here grid comes before lock, unlike the chain.
     */
    public void checkRunningServices() {

        Utils.log(context, lm, "checkRunningServices", "checkRunningServices");


        Boolean srvON = Utils.isServiceRunning(context, TouchAreaService.class);
        Utils.logFlag(context, lm, "TouchAreasService started", srvON);


        if (!srvON)
            startTouch();
        else {
            srvON = Utils.isServiceRunning(context, SlideViewService3.class);
            Utils.logFlag(context, lm, "SlideViewService started", srvON);

            if (!srvON)
                startSlideView();

            else {
                srvON = Utils.isServiceRunning(context, AppGridService.class);
                Utils.logFlag(context, lm, "AppGridViewService started", srvON);

                if (!srvON)
                    startGridViewService();
                else {
                    srvON = Utils.isServiceRunning(context, LockScreenOverlayService2.class);
                    Utils.logFlag(context, lm, "LockScreenOverlayService started", srvON);

                    if (!srvON)
                        startLockScreen();
                    else {
                        srvON = Utils.isServiceRunning(context, WidgetsService.class);
                        Utils.logFlag(context, lm, "WidgetsService started", srvON);

                        if (!srvON)
                            startWidgetsService();
                    }
                }
            }
        }

        // srvON holds the result for the last service checked. False means a start was just
        // requested, so CheckDelayRunnable is posted to run 2000 ms later. When every service is
        // running, the activity finishes.
        if (!srvON)
            new Handler().postDelayed(new CheckDelayRunnable(this), 2000);

        else
            finish();
    }


    @Override
    public void onResume() {
        super.onResume();

        Utils.log(context, lm, "LaunchServicesActivity", "onResume");


    }

    @Override
    public void onPause() {

        super.onPause();
        Utils.log(context, lm, "LaunchServicesActivity", "onPause");

    }


    @Override
    public void onStop() {
        super.onStop();
        Utils.log(context, lm, "LaunchServicesActivity", "onStop");


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Utils.log(context, lm, "LaunchServicesActivity", "onDestroy");

    }
}
