/*
 * Receives data items, messages and peer connection changes from the paired watch through the
 * Wearable API. onCreate connects a GoogleApiClient and publishes the service as the static
 * appContext, which the other callbacks hand to AppUtils. onDataChanged stores a picture or web
 * page sent as data items. onMessageReceived marks the watch as connected, then handleMessage
 * strips any "$" suffix and dispatches on the command text. onPeerConnected and onPeerDisconnected
 * update flags, the "isconnected" preference and the status icon. The peer stored in
 * onPeerConnected is read later by onMessageReceived.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;
import com.ralnerel.swb.link.notifications.WearMessage;

/**
 * Listener service for messages sent from device to device
 */
public class DataLayerListenerService extends WearableListenerService {


    /**
     * Set in onCreate; null until the service has been created.
     */
    public static Context appContext;
    /**
     * Tag passed to the AppUtils log calls in this service; it is empty.
     */
    String tag = "";


    /**
     * Holds the sending node id of the most recent message, set in onMessageReceived.
     */
    String lastPayload;
    GoogleApiClient apiClient;

    Boolean isReady= true;
    Boolean isBusy = false;
    int retryCount = 0;
    /**
     * Last node passed to onPeerConnected; null until a peer has connected.
     */
    Node peer;

    private BroadcastReceiver dataReceiver = new DataLayerReceiver(this);

    @Override
    public void onCreate() {
        super.onCreate();

        apiClient = new GoogleApiClient.Builder(this).addApi(Wearable.API).build();
        // connect returns before the connection completes; onDestroy disconnects it.
        apiClient.connect();

        // Later callbacks pass this static context to AppUtils, so it must be set here.
        appContext = this;
        Log.d("DataLayerSample", "onDataChanged: WearableListenerService");

        AppUtils.logValue(appContext,tag, "DataLayerListenerService", "launcherwear");
    }

    @Override
    public void onDestroy() {
        apiClient.disconnect();
        super.onDestroy();
        // Still logs through the static context after super.onDestroy.
        AppUtils.logValue(appContext,tag, "DataLayerListenerService", "onDestroy");
    }

    @Override
    public void onDataChanged(DataEventBuffer dataEvents) {

        AppUtils.logValue(appContext,tag, "onDataChanged","onDataChanged");

        String titre;


        for (DataEvent event : dataEvents) {
            // Only changed items are handled; deleted items are ignored.
            if (event.getType() == DataEvent.TYPE_CHANGED) {
                // DataItem changed
                DataMap dataMap = DataMapItem.fromDataItem(event.getDataItem()).getDataMap();
                String path = event.getDataItem().getUri().getPath();
                // Data from the watch is used only while the app is linked; otherwise it is
                // dropped.
                if(AppUtils.isAppLinked(appContext)){

                    // Paths are compared without regard to case; "/testpic" carries a "titre"
                    // string and "BACKGROUND_IMAGE" bytes.
                    if(path.equalsIgnoreCase("/testpic")){

                        titre = dataMap.getString("titre");
                        AppUtils.logValue(appContext,tag, "title", titre);
                        byte[] bytes =     dataMap.getByteArray("BACKGROUND_IMAGE");
                        // A missing byte array or bytes that do not decode to an image make this
                        // or the next call throw.
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        AppUtils.logNumber(appContext,tag, "bitmap.getHeight()", bitmap.getHeight());
                        // The decoded picture is always written to the same file, /sws/test.jpg.
                        AppUtils.saveBitmap(bitmap, "/sws/" + "test.jpg");

                    } else
                    if(path.equalsIgnoreCase("/newwebpage")){

                        // "/newwebpage" carries the page text under "webpage", which is stored
                        // through AppUtils.saveWebPage with two string resource ids.
                        String webpage = dataMap.getString("webpage");
                        AppUtils.logNumber(appContext,tag, "webpage.length()", webpage.length());


                        AppUtils.saveWebPage(appContext, webpage, R.string.webpage, R.string.webcache);

                        AppUtils.logValue(appContext,tag, "webpagex", webpage);

                    }

               }


            }
        }

    }


    @Override
    public void onMessageReceived(MessageEvent messageEvent) {

        AppUtils.logStatus(tag, "onMessageReceived00","onMessageReceived");


        // On the first message while isWatchConnected is false, the flag is set and nearby state
        // comes from the stored peer.
        if (  !AppUtils.readFlag("isWatchConnected",  false)) {
            AppUtils.writeFlag("isWatchConnected",  true);




            if(peer != null) {


                AppUtils.logFlag("connectionstate","onPeerConnected isNearby", peer.isNearby());
                AppUtils.writeFlag("isNearby",  peer.isNearby());
                AppUtils.updateNearbyState(peer.isNearby());
            } else {

                // With no peer seen yet, the watch is treated as nearby.
                AppUtils.updateNearbyState(  true);

            }
        }

        {
            // Separate persisted preference; the status icon is refreshed only on its
            // false-to-true change and only if status display is on.
            if ( !AppUtils.loadBooleanPreference(appContext,  "isconnected",  false)) {
                AppUtils.saveBooleanPreference(appContext,  "isconnected",  true);
                if(AppUtils.isStatusDisplayEnabled (appContext))
                    AppUtils.updateStatusIcon(appContext, 4,  0);
            }
        }



        lastPayload = messageEvent.getSourceNodeId();

        // Only the message path is dispatched; the message's data bytes are not read.
        handleMessage(messageEvent.getPath());


        // "/start-activity" is only logged, after handleMessage has already run.
        if (messageEvent.getPath().equals("/start-activity")) {

            AppUtils.logValue(this, tag, "onMessageReceived", "onMessageReceived");

        }

    }


    @Override
    public void onPeerConnected(Node peerNode) {

        super.onPeerConnected(peerNode);

        {
            // Stored so onMessageReceived can read the nearby state.
            peer = peerNode;

            AppUtils.logStatus( "connectionstate","onPeerConnected", "onPeerConnected");

            if(AppUtils.isDebugEnabled())
                AppUtils.logFlag( "connectionstate","isWifiEnabled", AppUtils.isWifiEnabled(appContext));

            AppUtils.logFlag("connectionstate","onPeerConnected isNearby",  peerNode.isNearby());


            AppUtils.writeFlag("isNearby",  peerNode.isNearby());
            // Flags and the "isconnected" preference are set unconditionally, and here the icon
            // update is not gated by isStatusDisplayEnabled.
            AppUtils.writeFlag("isWatchConnected",  true);
            AppUtils.updateNearbyState( peerNode.isNearby());

            Log.e("DataLayerSample", "onPeerConnected: ");
            String id = peerNode.getId();
            String name = peerNode.getDisplayName();
            AppUtils.saveBooleanPreference(appContext,  "isconnected",  true);
            AppUtils.updateStatusIcon(appContext, 4,  0);

            AppUtils.logValue(this, tag, "Connected peer name & ID: ", name + "|" + id);



            if(AppUtils.isStatusDisplayEnabled(appContext)) {
                // Sends "curpref/" plus the stored preferences; incoming "curpref" messages are
                // parsed with the same prefix in handleMessage.
                String msg = "curpref/" + AppUtils.loadStringPreference(appContext, "thepreferences", "");
                sendPreferenceUpdate(msg);

                AppUtils.sendToWatch(appContext, "updatestatus");
            }
        }


    }

    @Override
    public void onPeerDisconnected(Node node) {
        super.onPeerDisconnected(node);

        {
            AppUtils.logStatus("connectionstate","onPeerDisconnected", "onPeerDisconnected");

            if(AppUtils.isDebugEnabled())
                AppUtils.logFlag( "connectionstate","isWifiEnabled", AppUtils.isWifiEnabled(appContext));

            // Clears isWatchConnected while nearby state is taken from the departing node.
            AppUtils.writeFlag("isWatchConnected",  false);

            AppUtils.updateNearbyState( node.isNearby());

            String id = node.getId();
            String name = node.getDisplayName();
            // Preference cleared; the icon is refreshed only when status display is on.
            AppUtils.saveBooleanPreference(appContext,  "isconnected",  false);
            if(AppUtils.isStatusDisplayEnabled (appContext))
                AppUtils.updateStatusIcon(appContext, 4,  0);

            AppUtils.logValue(this, tag, "DisConnected peer name & ID: ", name + "|" + id);
        }

    }
    private void handleMessage(String msg) {

        // Everything from the first "$" on is dropped, so "/start$abc" becomes "/start".
        int pospr = msg.indexOf( "$" );

        if ( pospr != -1) {
            msg = msg.substring( 0, pospr );
        }
        // Long messages are logged cut to their first 499 characters.
        if(msg.length() <500)
            AppUtils.logValue(appContext,tag, "received message", msg);
        else
            AppUtils.logValue(appContext,tag, "received message", msg.substring(0, 499));

        if(AppUtils.isStatusDisplayEnabled (appContext)) {

            // With status display on, every message is recorded and the state flag reset before
            // dispatch.
            AppUtils.recordMessage(appContext, msg);
            AppUtils.saveStateFlag(appContext, "", false);

        }
        // Exact "/start" and "ok" are tested first, then the "curpref" and "updatehotzone"
        // prefixes; anything else becomes a WearMessage.
        if (msg.equals("/start"))

        {
            // Linked: reply "ok", run onLinkStart, and if "firstwearrun" is true send the app list
            // prefixed "remoteallApp/". Unlinked: reply "ok" and start FirstLaunch with
            // Message=init until "firstlaunchdone" is true.
            if(AppUtils.isAppLinked(appContext)) {

                AppUtils.sendToWatch(appContext, "ok");
                AppUtils.logValue(appContext,tag, "SendSMStoLinked", "ok");
                AppUtils.onLinkStart(appContext);


                if (AppUtils.loadBooleanPreference(appContext, "firstwearrun", false))
                    AppUtils.sendToWatch(appContext, "remoteallApp/" + AppUtils.getAllAppsPayload(appContext));
            } else {

                AppUtils.sendToWatch(appContext, "ok");

                if(!AppUtils.loadBooleanPreference(appContext,  "firstlaunchdone",  false))
                    AppUtils.startWithExtra(appContext, "FirstLaunch", "Message",  "init");
            }

        } else if (msg.equals("ok")) {
            // acknowledgement only, nothing to do

        } else if(msg.startsWith("curpref")){


            // "curpref/" is 8 characters, so substring(8) yields the preference text after the
            // slash.
            AppUtils.applyPreferences( appContext, msg.substring(8));
        } else if(msg.startsWith("updatehotzone")){

            // Starts AppOverlayService with extra Message=update.
            AppUtils.startWithExtra( appContext,  "AppOverlayService", "Message", "update");




        } else {
            msg.substring(0, msg.length() - 1);
            // Any other command is wrapped as a WearMessage built from the stripped text.
            WearMessage wearMessage = new WearMessage(appContext, msg);
            AppUtils.handleWearMessage(appContext, wearMessage);
        }
    }


    /**
     * Runs SendMessageTask so sending happens off the calling thread.
     */
    public void sendPreferenceUpdate( final String msg ) {
        // Sends the message to the watch in the background
        new SendMessageTask(this, msg).execute();
    }
}
