/*
 * Entry activity that routes startup: when the stored "AppInstalled" flag is set it starts
 * PhoneActivity, runs the phone setup and finishes; otherwise it shows the first-launch layout and
 * runs the install step read from "PhoneInitStep". Routing happens in onCreate, again on each
 * later onResume, and when a local "finishinit" broadcast sets the installed flag. Step 3 sets the
 * flag and routes again, so the install flow ends in the same launch path. The activity and its
 * base context are published in static fields that the setup steps use.
 */
package com.ralnerel.swb.smartwearapp;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnerel.swb.link.Overlay.SlideViewService2;
import com.ralnerel.swb.link.control.CountryLookupTask;

public class StartActivity extends Activity {
    /**
     * Base context set in onCreate; the setup helpers pass it to AppUtils and start activities and
     * services with it.
     */
    public static Context appContext;
    /**
     * This activity as a Context, used by checkVersionChange for package info.
     */
    public static Context activity;
    TextView tipText;
    TextView tipText2;
    String label = "";
	
	/**
	 * Tag passed to the AppUtils logging calls in this class.
	 */
	String tag="StartActivity";
	/**
	 * The last id handled by StartMessageReceiver, which drops a repeat of it.
	 */
	String lastId = "";
	/**
	 * The StartMessageReceiver registered in onCreate, kept so it can be unregistered in onDestroy.
	 */
	private BroadcastReceiver startMessageReceiver;
	/**
	 * Set when onCreate has routed, so the onResume that follows does not route again.
	 */
	private boolean routedInCreate;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both statics must be set before routeStartup, since every path it takes reads
        // appContext.
        appContext=getBaseContext();
        activity=this;
        routeStartup();
        routedInCreate = true;
        // Both receivers listen on the same "StartActivity" action, so each such broadcast reaches
        // both; receiver acts only on "finishinit".
        LocalBroadcastManager.getInstance(appContext).registerReceiver(receiver, new IntentFilter("StartActivity"));
        // The install steps ("WearInstalled", "NextInstallStep") come under the same action.
        startMessageReceiver = new StartMessageReceiver(this);
        LocalBroadcastManager.getInstance(appContext).registerReceiver(startMessageReceiver, new IntentFilter("StartActivity"));
       
    }
	
	/**
	 * Chooses between the phone screen and the install flow from "AppInstalled", read with
	 * getFlag, which markInstalled and the finishinit receiver set through setFlag.
	 */
	private void routeStartup() {
        AppUtils.log(tag,"Start","Start");
        boolean isInstalled = AppUtils.getFlag("AppInstalled", false);
        if(isInstalled){
            launchPhoneActivity();;
        }else{
            // setContentView must come before setupViews, which looks up views in the firstlaunch
            // layout.
            setContentView(R.layout.firstlaunch);
           setupViews();
            // Nothing in this class writes PhoneInitStep, so each routing runs the same step again
            // until the stored value changes.
            runInitStep();
        }
    }

    /**
     * Starts PhoneActivity, runs the phone setup, resets the session, then finishes so
     * StartActivity leaves the back stack.
     */
    private void launchPhoneActivity() {
        AppUtils.log(tag,"StartPhone","StartPhone");
        AppUtils.startActivity(appContext,PhoneActivity.class);
        initPhoneApp();
        AppUtils.resetSession(appContext);
        // finish comes last so the setup above runs while this activity is still alive.
        finish();
    }
	
	 /**
	  * Runs the one install step chosen by "PhoneInitStep": 1 prepares defaults and services, 2
	  * opens FirstLaunch, 3 marks the app installed; any other value does nothing.
	  */
	 final void runInitStep(){
        // Example: with nothing stored the value is 1, so a fresh install runs runStepOne.
        int step = AppUtils.readInt("PhoneInitStep",1);
        AppUtils.logValue(tag,"InstallPhone initstep",step);
        switch(step){
            case 1:
                runStepOne();
                break;
            case 2:
                runStepTwo();
                break;
            case 3:
                markInstalled();
                break;
        }
    }
	
	/**
	 * Runs on every launch into PhoneActivity, not only the first: country lookup, slide service,
	 * notification access check, widget refresh, storage preparation and the bigwebpage setting.
	 */
	private void initPhoneApp() {
        AppUtils.log(appContext, tag, "InitPhoneApp", "InitPhoneApp");
        boolean isFirstinitDone = AppUtils.getBoolean(appContext, "isfirstinitdone", false);

        if (!isFirstinitDone) {

        }

        String country = AppUtils.getStringValue("theUserCountry");
        // An empty stored country starts CountryLookupTask; once a country is stored the lookup is
        // skipped.
        if(country.equals(""))
        new CountryLookupTask().execute();
        Intent mSlideServiceIntent2 = new Intent(appContext, SlideViewService2.class);
        // Starts SlideViewService2 with the base context on each launch; if it is already running
        // it only receives another start request.
        appContext.startService(mSlideServiceIntent2);

        // Either preference being enabled leads to the notification access check; the
        // non-short-circuit | reads both.
        if(AppUtils.getPrefBoolean(appContext, "fwdnotifenabled", false)|AppUtils.getPrefBoolean(appContext, "addvibrateenabled", false)) {
            // opens the notification listener settings when access is not granted yet
            try {
                if (!AppUtils.isNotificationListenerEnabled(appContext)) {
                    Intent setIntent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                    // NEW_TASK is needed because the settings screen is started from the base
                    // context, not from an activity.
                    setIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    appContext.startActivity(setIntent);
                    AppUtils.showToast(appContext,R.string.firstallowsforwardnotification);
                }
            } catch (ActivityNotFoundException e) {
                // A device without that settings screen throws ActivityNotFoundException, which is
                // logged, and setup continues.
                Log.e("isNotifiionS", "error info", e);
            }
        }


        AppUtils.refreshWidgets(appContext);
        AppUtils.prepareStorage(appContext);

        // Flags A or D turn bigwebpageenabled off, otherwise flags B or C turn it on; A and D win
        // when both groups match, and with none set the stored value stays as it was.
        if(AppUtils.hasFlagA()|AppUtils.hasFlagD())AppUtils.putBoolean(appContext,"bigwebpageenabled", false );
        else if(AppUtils.hasFlagB()|AppUtils.hasFlagC())AppUtils.putBoolean(appContext,"bigwebpageenabled", true );

    }
	
	/**
	 * Install step 1: stores the package name, checks for a version change, then sets up defaults
	 * and services.
	 */
	private void runStepOne(){
        String packageName=appContext.getPackageName();
        AppUtils.putString(appContext, "PACKAGE_NAME",packageName);
        checkVersionChange();
        AppUtils.setupDefaults(appContext);
        AppUtils.setupServices(appContext);
        AppUtils.applyDefaults(appContext);
    }
	
	/**
	 * Install step 2: only opens FirstLaunch; StartActivity stays open, and its next onResume
	 * routes again to run whatever step is then stored.
	 */
	private void runStepTwo(){
        AppUtils.log(tag, "InitPhone2", "InitPhone2");
        AppUtils.startActivity(appContext, FirstLaunch.class);

    }
	
	/**
	 * Install step 3: sets the installed flag, then routes again, which now takes the
	 * launchPhoneActivity path.
	 */
	private void markInstalled(){
        AppUtils.setFlag("AppInstalled", true);
        routeStartup();
    }
	
	/**
	 * Compares stored "Version" with "lastver" and, when they differ, resets version info, stores
	 * versionName, versionCode and SDK level, then copies "Version" into "lastver" so the block
	 * runs once per change.
	 */
	private void checkVersionChange(){
        final String lastver= AppUtils.getString(appContext,"lastver","init");
        AppUtils.log(appContext, tag,"lastver",lastver);
        String version="";
        // With neither key stored, the defaults "" and "init" differ, so the block runs on a first
        // install.
        if(!AppUtils.getString(appContext,"Version","").equals(lastver)){
            AppUtils.resetVersionInfo(appContext);
            String versionCode="";
            try {
                version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
                versionCode = String.valueOf(activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode);
                AppUtils.log(appContext, tag, "Version", version);
                AppUtils.log(appContext, tag, "versionCode", versionCode);
                AppUtils.putString(appContext, "Version", version);
                AppUtils.putString(appContext, "VersionCode", versionCode);

            } catch (PackageManager.NameNotFoundException e) {
                // If the package lookup fails, Version keeps its old value and lastver is set to
                // that old value.
                Log.v("err",e.getMessage());
            }
            int buildversion = android.os.Build.VERSION.SDK_INT;
            AppUtils.putInt(appContext,"buildversion",buildversion);
            AppUtils.putInt(appContext,"builversion",buildversion);
            if(AppUtils.isUpdateNeeded(appContext))new de.a.a.a.a_2(activity).b().show();
            // Read back from storage rather than from version, so lastver always equals what
            // Version holds, even after a failed lookup.
            AppUtils.putString(appContext,"lastver",AppUtils.getString(appContext,"Version",""));
        }
    }
	
	  /**
	   * Fills the firstlaunch layout with the logo bitmap loaded by name and the install tip text;
	   * findViewById finds these views only after that layout is set.
	   */
	  private void setupViews() {
       ImageView img=(ImageView) findViewById(R.id.imageView1);
       Bitmap bitmap= AppUtils.loadBitmap(appContext, "logowithtext");

            img.setImageBitmap(bitmap);

        tipText=(TextView) findViewById(R.id.texttip);
        tipText2=(TextView) findViewById(R.id.texttip2);
        tipText2.setText(R.string.duringinstall);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
	
    @Override
    public void onResume() {
        super.onResume();
        AppUtils.log(appContext, tag, "StartActivity", "onResume");

            // The step is read here only for the log; routeStartup reads it again itself.
            int step=AppUtils.readInt("PhoneInitStep",1);
            AppUtils.logValue(tag,"InstallPhone initstep", step);
            // Routes again on every resume, so returning from FirstLaunch re-reads PhoneInitStep
            // and runs that step. The first resume after onCreate is skipped, as onCreate has routed.
            if (routedInCreate) {
                routedInCreate = false;
            } else {
                routeStartup();
            }

    }


    @Override
    public void onPause() {
        super.onPause();
        AppUtils.log(appContext, tag, "StartActivity", "onPause");

    }

    @Override
    public void onStop() {
        super.onStop();
        AppUtils.log(appContext, tag, "StartActivity", "onStop");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registrations in onCreate; receiver is a field initializer and always
        // exists, while startMessageReceiver is checked for null.
        LocalBroadcastManager.getInstance(appContext).unregisterReceiver(receiver);
        if (startMessageReceiver != null) {
            LocalBroadcastManager.getInstance(appContext).unregisterReceiver(startMessageReceiver);
        }

    }
	
	/**
	 * Handles only "finishinit": sets the installed flag and routes, which starts PhoneActivity
	 * and finishes this activity. Other messages on this action are left to StartMessageReceiver.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {



        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();

            // Requires extras with a non-null "Message"; otherwise a NullPointerException is
            // thrown.
            String message = bundle.getString("Message");

            if(message.equals("finishinit")){
                AppUtils.log(appContext, tag, "ReceiverStart", "finishinit");
                AppUtils.setFlag("AppInstalled", true);
                routeStartup();
            }

        }
    };
}
