/*
 * Holds the user on a setup screen until every listed app that has a package name also has a
 * stored bitmap. onCreate raises the "firslaunchrunning" preference. Unless "firstwearrundone" is
 * already set, it posts a WearStartRunnable after five seconds; otherwise it checks readiness at
 * once. checkInstallReady asks the wear side for each missing bitmap and posts a
 * FirstLaunchFinishRunnable five seconds later. Once nothing is missing it sets "firstlaunchdone",
 * sends "NextInstallStep" to "StartActivity" and finishes.
 */
package com.ralnerel.swb.smartwearapp;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnerel.swb.link.items.AppItem;

import java.util.List;

public class FirstLaunch extends Activity  {

    Context appContext;
    Context activity;

    TextView tipText2;
    TextView tipText;
    Boolean appReady;
    Boolean isRetrying = false;
    Boolean wearRunDone = false;

    String logTag = "FirstLaunch";
    String pendingStep;
    int missingCount = 0;

    /**
     * Built with this activity; it hears local "FirstLaunch" broadcasts only between the
     * registration in onCreate and the unregistration in onDestroy.
     */
    private BroadcastReceiver installReceiver = new FirstLaunchReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appContext = getBaseContext();
        activity = this;

        setContentView(R.layout.firstlaunch);
        bindViews();

        // onDestroy writes false under this same key, so both spellings must stay identical.
        AppUtils.setPrefBoolean(appContext,"firslaunchrunning",true);

        AppUtils.log(logTag, "firstlaunch", "firstlaunch");
        AppUtils.logBoolean(logTag,"H.rb(\"firstwearrundone\",false)",AppUtils.readBoolean("firstwearrundone",false));
     
        if (!AppUtils.readBoolean("firstwearrundone",false)) {
            scheduleRetry();
        } else {
            checkInstallReady();
        }

        // Registration runs even when checkInstallReady has already called finish(); onDestroy
        // still unregisters the receiver.
        LocalBroadcastManager.getInstance(appContext).registerReceiver(installReceiver,new IntentFilter("FirstLaunch"));

    }

    /**
     * The Handler binds to the calling thread's looper, here the main thread, so the runnable runs
     * there after five seconds.
     */
    final void scheduleRetry() {
        Handler handler = new Handler();
        handler.postDelayed(new WearStartRunnable(this), 5000);
    }

    private void bindViews() {
        // IMAGE
        ImageView image = (ImageView) findViewById(R.id.imageView1);
        image.setImageBitmap(AppUtils.loadBitmap(appContext, "logowithtext"));

        tipText = (TextView) findViewById(R.id.texttip);
        tipText2 = (TextView) findViewById(R.id.texttip2);
        tipText2.setText(R.string.duringinstall);

    }

    /**
     * Entries with a null or empty package are only logged by name and never block readiness.
     * Example: three apps, one with an empty package, one with its bitmap and one without it. One
     * "RequestAppBitmap/pkg:activity" request goes out, missingCount is 1, the tip ends in "1" and
     * another check is posted. An empty list counts as ready at once.
     */
    final void checkInstallReady() {

        AppUtils.log(logTag, "isAppReady()", "isAppReady()");

        List<AppItem> apps = AppUtils.getAppList(appContext);
        appReady = true;
        int missingCount = 0;

        for (AppItem app : apps) {
            boolean ready = app.getPkg() != null && !app.getPkg().equals("");
            if (ready) {
                if (!AppUtils.hasAppBitmap(appContext, app.getPkg(), app.getActivity())) {
                    AppUtils.logWithContext(appContext,logTag, "isready", app.getPkg());
                    AppUtils.sendToWear(appContext, "RequestAppBitmap/" + app.getPkg() + ":" + app.getActivity());
                    appReady = false;
                    missingCount++;

                }
            } else {
                AppUtils.logWithContext(appContext,logTag, "isready", app.getName());

            }
        }

        if (!appReady) {
            tipText.setText(getString(R.string.duringinstallsend2)+String.valueOf(missingCount));

            Handler handler = new Handler();
            handler.postDelayed(new FirstLaunchFinishRunnable(this), 5000);

        } else {
            AppUtils.setPrefBoolean(appContext,"firstlaunchdone", true);

            AppUtils.log(logTag, "NextInstallStep", "NextInstallStep");
            AppUtils.sendLocalMessage("StartActivity","NextInstallStep");
            finish();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AppUtils.logIntWithContext(appContext,logTag,"KEYCODE",keyCode);

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                AppUtils.logWithContext(appContext,logTag,"KEYCODE_BACK","KEYCODE_BACK");
                return true;

        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppUtils.setPrefBoolean(appContext, "firslaunchrunning", false);
        // LocalBroadcastManager.getInstance returns one shared instance per process, so this
        // different context reaches the manager used in onCreate.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(installReceiver);
    }

}
