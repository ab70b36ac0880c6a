/*
 * Runs as a started, sticky background service that holds one static Google API client for the
 * Wearable API and drives posting to social networks through SocialAuth. onCreate stores the
 * application and service contexts in static fields, builds and connects the client, and registers
 * a local receiver. The static sendMessage entry point acts only while isRunning is true and
 * relies on those fields. Social posts take two steps: initAndPostToSocialNetwork authorizes with
 * a ShareDialogListener whose onComplete calls postToSocialNetwork, which then posts through the
 * adapter stored by the first step. The static activityTag is set at the start of each operation,
 * read by the callback classes, and reset to empty at the end.
 */
package com.ralnerel.swb.link.Receivers;

import android.app.ProgressDialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;
import com.ralnerel.swb.smartwearapp.PhoneActivity;
import com.ralnerel.swb.smartwearapp.R;
import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.EventTracker;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.brickred.socialauth.android.SocialAuthAdapter;
import org.brickred.socialauth.android.SocialAuthAdapter.Provider;

public class SendMessageService extends Service implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    /**
     * Set to true by onMessageSucceeded and by UploadImageListener after a successful post.
     */
    Boolean messageSent;
    int state;
    private final int mode = Context.MODE_PRIVATE;
    private final int secondaryMode = 1;
    // Play Services
    static GoogleApiClient googleApiClient;
    Boolean enabled = true;
    static com.google.android.gms.wearable.Node wearableClient;
    private boolean connected = false;
    /**
     * Assigned in onCreate; the listener and callback classes read it statically, so they see the
     * value from the latest created service.
     */
    static Context appContext;
    static String sharedTag;
    Boolean busy = false;
    // Context variables
    private static Context serviceContext;
    /**
     * Taken from PhoneActivity's static context and passed to SocialAuth's authorize; the social
     * methods re-read it when it is null.
     */
    private Context activityContext;
    /**
     * Shared label for AppUtils calls: each social or callback method sets it on entry and resets
     * it to empty on exit, so the latest writer's label is the one in use.
     */
    static String activityTag = "";
    /**
     * True from onCreate until onDestroy; sendMessage does nothing while it is false.
     */
    public static Boolean isRunning = false;
    private List pendingItems;
    //Progress Dialog
    ProgressDialog progressDialog;
    static int counter = 0;
    private BroadcastReceiver messageReceiver;
    Boolean receiverRegistered = false;

    /**
     * The receiver is created here, before onCreate runs, so it already exists when onCreate
     * registers it.
     */
    public SendMessageService() {
        messageReceiver = new SendMessageReceiver(SendMessageService.this);
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        AppUtils.e(appContext, activityTag, "SendMessageService", "onStartCommand");

        // START_STICKY asks the system to recreate the service after it is killed, calling
        // onStartCommand again with a null intent; this method does not read the intent.
        return START_STICKY;
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppUtils.e(appContext, activityTag, "SendMessageService", "starting");

        // These statics must be set before connectGoogleApi, which builds the client from
        // serviceContext.
        appContext = getApplicationContext();
        serviceContext = this;
        activityContext = PhoneActivity.activityContext;

        this.pendingItems = new ArrayList();

        connectGoogleApi();

        if (!receiverRegistered) {
            AppUtils.e(appContext, activityTag, "SendMessageService", "registerReceiver");
            // Local broadcasts with action "SendMessageService" reach SendMessageReceiver while
            // the service lives.
            LocalBroadcastManager.getInstance(appContext).registerReceiver(messageReceiver,
                    new IntentFilter("SendMessageService"));
            receiverRegistered = true;
        } else {
            AppUtils.e(appContext, activityTag, "SendMessageService", "already registerReceiver");
        }
        AppUtils.g(this, "SendMessageServiceOn", true);
        isRunning = true;
    }


    private static void askWatchForUpdate() {
        new StartMessageTask().execute();
    }


    private static void connectGoogleApi() {
        // Any earlier client is disconnected before the static reference is replaced, so
        // re-running this from onCreate or sendMessage does not leave two live clients.
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
        googleApiClient = new GoogleApiClient.Builder(serviceContext)
                .addApi(Wearable.API)
                .addOnConnectionFailedListener(new PlayServicesErrorCallback())
                .build();

        // connect() returns before the connection completes, and askWatchForUpdate starts its task
        // straight after without waiting.
        googleApiClient.connect();
        askWatchForUpdate();
    }

    public static void sendMessage(String message) {
        AppUtils.a(activityTag, "sendMessage mGoogleApiClient == null", googleApiClient == null);
        AppUtils.a(activityTag, "sendMessage isrunningl", isRunning);

        // Example: with the service running but no client yet, this call only creates and connects
        // one, and this message is not sent; a later call sends through sendMessageTask.
        if (isRunning) {
            if (googleApiClient == null) {
                connectGoogleApi();

            } else {
                sendMessageTask(message);
            }
        }
    }

    static public void sendMessageTask(String message) {
        try {

            // The thread-pool executor lets several sends run in parallel instead of queuing on
            // AsyncTask's default serial executor.
            new SendMessageTask(message).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);

        } catch (Exception e1) {
            AppUtils.e(activityTag, "sendMessage3 Exception", e1.toString());
        }

    }


    /**
     * Publishes a data item at /testpic with a title, a time string and a JPEG image at quality
     * 50; the result goes to AskWatchUpdateCallback.
     */
    final void sendPicture() {
        String path = "/testpic";

        PutDataMapRequest requestBuilder = PutDataMapRequest.create(path);

        String titre = "here is the pic";
        // The time string makes each put differ from the previous item at the same path, since the
        // Data API only delivers changed data.
        String heure = AppUtils.as();
        requestBuilder.getDataMap().putString("titre", titre);
        requestBuilder.getDataMap().putString("time", heure);

        Bitmap bitmap = AppUtils.bj(appContext, "whatsappicone");

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);


        requestBuilder.getDataMap().putByteArray("BACKGROUND_IMAGE", stream.toByteArray());
        PutDataRequest request = requestBuilder.asPutDataRequest();

        Wearable.DataApi.putDataItem(googleApiClient, request).setResultCallback(new AskWatchUpdateCallback(this));

    }

    /**
     * Publishes the web page string from AppUtils at /newwebpage with a time string and reports
     * through SendWebPageCallback.
     */
    final void sendWebPage() {

        String webPage = AppUtils.a(appContext, R.string.webcache, R.string.webpage);
        String path = "/newwebpage";

        PutDataMapRequest requestBuilder = PutDataMapRequest.create(path);

        requestBuilder.getDataMap().putString("webpage", webPage);
        requestBuilder.getDataMap().putString("time", AppUtils.as());

        PutDataRequest request = requestBuilder.asPutDataRequest();

        Wearable.DataApi.putDataItem(googleApiClient, request).setResultCallback(new SendWebPageCallback(this));

    }

    /**
     * Called by MessageSocialListener on a 200, 201 or 204 status; tracks the event with state
     * "1", the counterpart of the "0" tracked on failure.
     */
    final void onMessageSucceeded(String provider, String message) {
        AppUtils.e(appContext, activityTag, "MessageListener", provider + " ok");

        messageSent = true;


        EventTracker.t("LastMessagehasBeenSent", AppUtils.a("provider", provider, "message", message, "state", "1"));
    }

    /**
     * Authorizes one provider without posting. "twitter", "facebook" and "google" map to 0, 1 and
     * 2; any other name maps to -1, so no adapter is created. Each case builds a new adapter,
     * replacing any earlier one, whose ShareDialogListener has action "init" and this message as
     * its text.
     */
    public void initSocialNetwork(String provider, String message) {
        activityTag = "InitSocialNetwork";
        AppUtils.a(activityTag, "InitSocialNetwork ctx2 == null", activityContext == null);

        if (activityContext == null) {
            activityContext = PhoneActivity.activityContext;
        }
        int topProviderSwitch = -1;
        switch (provider) {
            case "twitter":
                topProviderSwitch = 0;
                break;
            case "facebook":
                topProviderSwitch = 1;
                break;
            case "google":
                topProviderSwitch = 2;
                break;
        }
        switch (topProviderSwitch) {
            case 0:
                this.socialAuthAdapter = new SocialAuthAdapter(new ShareDialogListener(this, provider, message, "init", AppUtils.bj(serviceContext, "squarelayout"), "un test essai"));
                this.socialAuthAdapter.addProvider(Provider.TWITTER, R.drawable.twitter);
                this.socialAuthAdapter.authorize(activityContext, Provider.TWITTER);
                break;
            case 1:
                this.socialAuthAdapter = new SocialAuthAdapter(new ShareDialogListener(this, provider, message, "init", AppUtils.bj(serviceContext, "squarelayout"), "un test essai"));
                this.socialAuthAdapter.addProvider(Provider.FACEBOOK, R.drawable.facebook);
                this.socialAuthAdapter.authorize(activityContext, Provider.FACEBOOK);
                break;
            case 2:
                this.socialAuthAdapter = new SocialAuthAdapter(new ShareDialogListener(this, provider, message, "init", AppUtils.bj(serviceContext, "squarelayout"), "un test essai"));
                this.socialAuthAdapter.addProvider(Provider.GOOGLE, R.drawable.google);
                this.socialAuthAdapter.addCallBack(Provider.GOOGLE, "http://socialauth.in/success");
                this.socialAuthAdapter.authorize(activityContext, Provider.GOOGLE);
                break;
        }

        activityTag = "";
    }

    private SocialAuthAdapter socialAuthAdapter;


    /**
     * Step one of a post. It tracks a "0" LastMessagehasBeenSent event up front, then authorizes
     * "twitter" or "facebookstatus" with a ShareDialogListener in "sendmessage" mode that calls
     * postToSocialNetwork on completion. Other provider names create no adapter, so nothing is
     * posted from this call.
     */
    public void initAndPostToSocialNetwork(String provider, String message, Bitmap screenShot) {
        activityTag = "postonSocialNetworkInit";
        AppUtils.e(appContext, activityTag, "postonSocialNetwork Message", message);
        AppUtils.e(appContext, activityTag, "postonSocialNetwork network", provider);
        AppUtils.a(appContext, activityTag, "postonSocialNetwork ctx2 == null", activityContext == null);
        if (activityContext == null) {
            activityContext = PhoneActivity.activityContext;
        }


        EventTracker.t("LastMessagehasBeenSent", AppUtils.a("provider", provider, "message", message, "state", "0"));

        try {

            int switchNetwork = -1;

            switch (provider) {
                case "facebookstatus":
                    switchNetwork = 1;
                    break;
                case "twitter":
                    switchNetwork = 0;
                    break;
            }
            switch (switchNetwork) {
                case 0:
                    AppUtils.e(appContext, activityTag, "postonSocialNetwork", "twitter");
                    this.socialAuthAdapter = new SocialAuthAdapter(new ShareDialogListener(this, provider, "", "sendmessage", screenShot, message));
                    this.socialAuthAdapter.addProvider(Provider.TWITTER, R.drawable.twitter);
                    this.socialAuthAdapter.authorize(activityContext, Provider.TWITTER);
                    break;
                case 1:
                    this.socialAuthAdapter = new SocialAuthAdapter(new ShareDialogListener(this, provider, "", "sendmessage", screenShot, message));
                    this.socialAuthAdapter.addProvider(Provider.FACEBOOK, R.drawable.facebook);
                    this.socialAuthAdapter.authorize(activityContext, Provider.FACEBOOK);
                    break;
            }
        } catch (Exception e) {
            AppUtils.e(appContext, activityTag, "postonSocialNetwork Exception", "onComplete Exception");
            e.printStackTrace();
        }

        activityTag = "";
        return;

    }


    /**
     * Step two of a post, called from ShareDialogListener.onComplete. It uses the adapter built in
     * step one; if none exists, the NullPointerException is caught below and nothing is posted.
     */
    public void postToSocialNetwork(String provider, String message, Bitmap screenShot) {
        activityTag = "postonSocialNetwork";
        AppUtils.e(appContext, activityTag, "postonSocialNetwork Message", message);
        AppUtils.e(appContext, activityTag, "postonSocialNetwork network", provider);

        try {

            int switchNetwork = -1;

            switch (provider) {
                case "facebookstatus":
                    switchNetwork = 1;
                    break;
                case "twitter":
                    switchNetwork = 0;
                    break;
            }
            switch (switchNetwork) {
                case 0:

                    // new Handler() binds to the calling thread's Looper. TweetRetryRunnable runs
                    // there 10000 ms, ten seconds, after the post starts, whatever the post's
                    // outcome.
                    Handler handlerProgress = new Handler();
                    Runnable runnableProgress = new TweetRetryRunnable(this, provider, message, screenShot);

                    handlerProgress.postDelayed(runnableProgress, 10000);


                    // Without a screenshot the text goes out as a status update. The Facebook case
                    // below always posts text only and schedules no delayed runnable.
                    if (screenShot == null) {
                        this.socialAuthAdapter.updateStatus(message, new MessageSocialListener(this, provider, message), true);
                    } else {
                        // With an image, the upload carries the message; it reports to UploadImageListener.
                        this.socialAuthAdapter.uploadImageAsync(message, "SWS.png", screenShot, 100, new UploadImageListener(this));
                    }
                    break;
                case 1:
                    this.socialAuthAdapter.updateStatus(message, new MessageSocialListener(this, provider, message), true);
                    break;
            }
        } catch (Exception e) {
            AppUtils.e(appContext, activityTag, "postonSocialNetwork Exception", "onComplete Exception");
            e.printStackTrace();
        }

        activityTag = "";
        return;

    }

    @Override
    public void onDestroy() {
        // Clearing isRunning makes later sendMessage calls do nothing. The disconnected client
        // stays in the static field until the next onCreate replaces it.
        super.onDestroy();

        isRunning = false;
        AppUtils.i(appContext, "SendMessageServiceRunning", false);
        AppUtils.g(appContext, "SendMessageServiceOn", false);
        if (receiverRegistered) {
            LocalBroadcastManager.getInstance(appContext).unregisterReceiver(messageReceiver);
            receiverRegistered = false;
        }
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }

    }


    @Override
    public void onConnectionSuspended(int i) {
        connected = false;
    }

    @Override
    public void onConnected(Bundle bundle) {
        connected = true;
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        connected = false;
    }



}
