/*
 * Routes one incoming link message to the action it names. The constructor copies the message's
 * fields, wraps suitable payloads in a StringListBox, then tests the type string against a RemoteH
 * action switch, a type switch and a long run of independent if blocks, calling AppUtils, MyApp or
 * one of the handler methods below. Handlers read the shared fields messageType and messageData
 * rather than taking parameters, and three of them rewrite messageData before using it. Many
 * features come in pairs: a plain type such as TakeCall sends the matching Request type through
 * AppUtils.sendMessage, and the Request handler performs the action where it arrives, often
 * answering with a Received or Ok type. Outgoing messages are built as the type, a slash and the
 * payload, which is the shape this dispatch consumes.
 */
package com.ralnerel.swb.smartwearapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.format.Time;
import android.util.Log;
import android.view.KeyEvent;

import com.ralnerel.swb.link.Adapters.NotificationPagerActivity2;
import com.ralnerel.swb.link.items.IftttItem;
import com.ralnerel.swb.link.items.ItemFilterSet;
import com.ralnerel.swb.link.items.ItemIcon;
import com.ralnerel.swb.link.items.MusicTrack;
import com.ralnerel.swb.link.items.PageSet;
import com.ralnerel.swb.link.items.ShortcutItem;
import com.ralnerel.swb.link.items.SosAlert;
import com.ralnerel.swb.link.items.StatusSnapshot;
import com.ralnerel.swb.link.items.StringListBox;
import com.ralnerel.swb.link.items.SwipeArea;
import com.ralnerel.swb.link.items.TaskerItem;
import com.ralnerel.swb.link.notifications.LocalContact;
import com.ralnerel.swb.link.notifications.WearMessage;
import com.ralnerel.swb.link.notifications.WearNotification;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;

/**
 * Lives for one message: all the work happens in the constructor, so creating an instance is the
 * only call a caller makes, and the fields only carry that message's values into the handler
 * methods.
 */
public class WearMessageHandler {

    /**
     * Payload part of the message. onLastCallInfo, onRemoteLastCallInfo and onMissedCallsUpdate
     * overwrite it in place, so anything that reads it afterwards in the same run sees the
     * rewritten text.
     */
    String messageData;
    private String actionTag = "Action";
    Context context;
    /**
     * messageType is filled from getMessageText() and is the key that nearly every branch
     * compares; messageSource and messageId come from getMessageId() and getMessageTime() and are
     * not read again in this class.
     */
    private String senderNumber, messageSource, messageType, messageId;
    SharedPreferences prefs;
    private boolean callHistoryOn;
    /**
     * Parsed view of the payload. It is built only in the constructor and only for StringBox
     * payloads, payloads starting with the list JSON prefix, or RemoteH messages; in every other
     * case it keeps its default null.
     */
    private StringListBox messageBox;

    /**
     * Performs the whole dispatch. The if blocks are not chained with else, so a type tested in
     * two places runs both bodies: startGPS, for example, first notifies MyApp and later also
     * calls AppUtils.startGps.
     */
    public WearMessageHandler(Context context, WearMessage message) {

        this.context = context;
        // Preference store used directly by updateCallHistory and onLowBattery; the other branches
        // go through AppUtils helpers instead.
        prefs = AppUtils.prefs(context);

        messageId = message.getMessageTime();
        messageSource = message.getMessageId();
        messageType = message.getMessageText();
        messageData = message.getMessageData();

        // The single bar is the non-short-circuit OR, so all three string tests run; none has side
        // effects, so the result is the same as with ||. Including the RemoteH test here
        // guarantees messageBox exists for the action switch below.
        if((messageData.contains("::StringBox::") |
                messageData.startsWith("{\"liste\":[{\"tag\":"))  | messageType.equals("RemoteH"))  {
            messageBox = new StringListBox(messageData);
        }

        AppUtils.log(context, actionTag, "MessageText", messageType);
        // Caps the log line: a payload of 300 characters or more is logged as its first 299
        // characters (substring end 299 is exclusive), so a 5000-character icon payload logs only
        // characters 0 to 298.
        if (messageData.length() < 300)
            AppUtils.log(context, actionTag, "sendMessage MessageData", messageData);
        else
            AppUtils.log(context, actionTag, "sendMessage MessageData", messageData.substring(0, 300 - 1));

        if (messageType.equals("RemoteH")) {
            AppUtils.logInfo(actionTag, "RemoteH getData", messageBox.toJson());


            // The action name sits under the "action" key, while its arguments are read by
            // position with getValue(1) and getValue(2); a new action must put its arguments in
            // those slots.
            String action = messageBox.getString("action");
            AppUtils.logInfo(actionTag, "RemoteH action", action);

            switch (action) {
                case "WearInstalled":
                    AppUtils.logInfo(actionTag, "WearInstalled", "WearInstalled");
                    // Records the install in a flag and then tells the local FirstLaunch listener,
                    // so the listener can read the flag when it reacts.
                    AppUtils.setFlag("WearInstalled", true);
                    AppUtils.sendLocalMessage("FirstLaunch", "wearinstalled");
                    break;

                case "YatseControl":

                    AppUtils.yatseControl(messageBox.getValue(1));

                    break;
                case "InitSocial":

                    AppUtils.initSocial(context,messageBox.getValue(1),"");

                    break;
                case "sendInitDatatoWeardone":

                    MyApp.onInitDataSentToWear();

                    break;
                case "HCommand":

                    AppUtils.sendCommandToService("HarmonyService","runcommand","command",messageBox.getValue(1),"device",messageBox.getValue(2));

                    break;
                case "getBigMessagePart":

                    // The second value is parsed with Integer.parseInt, so a non-numeric part
                    // index throws NumberFormatException and ends the constructor before any later
                    // branch runs.
                    MyApp.setBigMessageIndex(messageBox.getValue(1), Integer.parseInt(messageBox.getValue(2)));

                    break;
                case "requestnewapplist":

                    // Answers with requestnewapplistok before rebuilding the list; the peer
                    // handles that answer in the case just below by setting its own
                    // requestnewapplistok flag.
                    AppUtils.sendRemoteCommand(new String[]{"requestnewapplistok"});
                    AppUtils.setFlag("sendappsdata",true);
                    AppUtils.updateAppListData(context);

                    break;

                case "requestnewapplistok":

                    AppUtils.setFlag("requestnewapplistok", true);

                    break;
                case "WatchIconState":

                    AppUtils.setWatchIconState(messageBox.getValue(1),messageBox.getValue(2));

                    break;
                case "WatchIconText":

                    AppUtils.setWatchIconText(messageBox.getValue(1),messageBox.getValue(2));

                    break;
                default:


                    break;
            }


        }

        // Second dispatch level on the type itself. Types not listed here fall through to the if
        // chain, and a type handled here is not tested again below.
        switch (messageType) {
            case "enablefeature":


                MyApp.enableFeature(messageData);

                break;
            case "WearStarting":


                MyApp.disableFeaturesTask();

                break;
            case "getwatchstates":

                    AppUtils.sendWatchStates();

                break;
            case "watchstatessent":

                    AppUtils.refreshWatchStates();

                break;
            case "runItemActiononWatch":

                AppUtils.runItemActionOnWatch(messageData);

                break;
            case "NewBatteryObserver":

                MyApp.loadWatchState(messageData);

                break;
            case "RequestBatteryObserver":

                AppUtils.sendBatteryObservers();

                break;
            case "WatchInformations":


                AppUtils.setWatchInformations(messageData);
                break;
            case "HeartRate":


                // The payload must be a plain integer; parseInt throws on anything else, which
                // skips the refresh and every later branch for this message.
                AppUtils.setSensorValue("HeartRateSensor",Integer.parseInt(messageData));
                AppUtils.refreshWatchStates();

                break;case "PlayAssetSound":

                MyApp.playAssetSound(messageData);

                break;case "speakOut":

                MyApp.speak(messageData);

                break;case "isSpeakerSupported":

                AppUtils.setFlag("isSpeakerSupported",messageData.equals("1"));

                break;


        }

        if (messageType.equals("harmonyconf")) {

            // The configuration is cached first and the reload is called second.
            AppUtils.putCachedString("harmonyconf",messageData);
            AppUtils.reloadHarmonyConfig();
        }
        if (messageType.equals("BigMessagePart")) {

            AppUtils.logInfo(actionTag,"BigMessagePart MessageData",messageData);

            MyApp.handleBigMessage(new StringListBox(messageData));

        }

        // startGPS is tested again further down, where AppUtils.startGps also runs for the same
        // message.
        if (messageType.equals("startGPS")) {

            AppUtils.notifyComponent(context,"MyApp","Message","StartLocation");

        }
        if (messageType.equals("LastMessagehasBeenSent")) {


            // Reads provider and state from messageBox, which is set only for the payload shapes
            // listed in the constructor's opening test.
            String provider = messageBox.lookup("provider");
            String state = messageBox.lookup("state");

            String providername="";
            // Only twitter and facebookstatus get a display label; any other provider leaves
            // providername empty, so the toast shows just the status text.
            switch (provider) {
                case "twitter":
                    providername = context.getString(R.string.tweet);
                    break;
                case "facebookstatus":
                    providername = context.getString(R.string.facebookstatusshort);
                    break;
            }
            // The flag is kept under the provider, as the keyboard panel reads it before a new send.
            switch (state) {
                // State "1" means sent, "0" still sending and "-1" failed; any other value changes
                // neither the preference nor shows a toast. With provider twitter the key written
                // is "LasttwitterSent".
                case "1":

                    AppUtils.putBooleanPref(context, "Last" + provider + "Sent", true);
                    AppUtils.showToastShort(context, providername + context.getString(R.string.sent));


                    break;
                case "0":

                    AppUtils.putBooleanPref(context, "Last" + provider + "Sent", false);
                    AppUtils.showToastShort(context, context.getString(R.string.sending) + providername);

                    break;
                case "-1":

                    AppUtils.putBooleanPref(context, "Last" + provider + "Sent", false);
                    AppUtils.showToastShort(context, providername + context.getString(R.string.notsent));

                    break;

            }

        }
        if (messageType.equals("updateTrackInfo")) {

            AppUtils.putPref(context, "OneTrack", messageData);

        }
        if (messageType.equals("startTracker")) {

            AppUtils.notifyComponent(context, "RunTrackerActivity", "Message", "startTracker");

        }


        if (messageType.equals("ShowToastShort")) {

            AppUtils.showToastShort(context, messageData);

        }
        if (messageType.equals("updateLocation")) {

            AppUtils.notifyComponentWithData(context, "RunTrackerActivity", "Message", "getlastpos", "location", messageData);

        }
        if (messageType.equals("RunTrackerActivity")) {

            AppUtils.launchActivity(context, RunTrackerActivity.class);

        }
        if (messageType.equals("NewItemBundleList")) {
            AppUtils.logInfo(actionTag, "NewItemBundleList", messageData);
            AppUtils.putPref(context, "NewItemBundleList", messageData);
        }
        if (messageType.equals("ShowItemBundleList")) {
            AppUtils.logInfo(actionTag, "ShowItemBundleList", messageData);
            AppUtils.putPref(context, "NewItemBundleList", messageData);


            // An empty list shows the no-active-notification toast instead of opening the grid;
            // the list is still saved above, so the stored value becomes empty too.
            if (messageData.equals(""))
                AppUtils.showToastResource(context, R.string.noactivenotification);
            else

                MyApp.openActivityNamed(new String[]{"gridview", "ItemBundleNotif"});

        }
        if (messageType.equals("IsItemBundleValid")) {


            MyApp.checkNotifValid(messageData);

        }

        if (messageType.equals("replyToNotif")) {
            MyApp.replyToNotif(messageData);


        }
        if (messageType.equals("Replytonotiftooold")) {
            AppUtils.setFlag("LastreplyToNotifSent", false);
            AppUtils.showToastResource(context, R.string.notificationtooold);


        }
        if (messageType.equals("getreplyToNotif")) {
            EventTracker.handleReplyRequest(messageData);

        }
        if (messageType.equals("GetActiveBundleList")) {

            // Replies with ShowItemBundleList, which the receiving side handles in the branch
            // above: it saves the list and either opens the grid or shows the empty toast.
            String liste = MyApp.getBundleListString();
            AppUtils.logInfo(actionTag, "GetActiveBundleList liste", liste);
            AppUtils.sendMessage(context, "ShowItemBundleList/" + liste);


        }
        if (messageType.equals("testbat")) {

            AppUtils.sendBatteryTest(context, AppUtils.getSettingPref(context, "batlevel", "100"));

        }

        if (messageType.equals("RequestPref")) {
            // Only a non-empty stored value is returned. The reply is the newpreference type with
            // the payload "String:part:key:part:value", which the newpreference branch hands to
            // AppUtils.applyPreference.
            String pref = AppUtils.getPref(context, messageData, "");
            if (!pref.equals("")) AppUtils.sendMessage(context, "newpreference/String:part:" + messageData + ":part:" + pref);
        }

        if (messageType.equals("Steath")) {
            // The whole payload is parsed into an SosAlert, which AppUtils then applies.
            SosAlert sosAlert = new SosAlert(messageData);
            AppUtils.applySosAlert(context, sosAlert);
        }

        if (messageType.equals("SOS")) {
            AppUtils.startSos(context);
        }
        if (messageType.equals("SendingMessage")) {
            AppUtils.onSendingMessage(messageBox.getString("provider"), messageBox.getString("message"));
        }

        if (messageType.equals("SendTweet")) {
            AppUtils.sendTweet(context, messageData);
        }
        if (messageType.equals("Sendfacebookstatus")) {
            AppUtils.sendFacebookStatus(context, messageData);
        }


        if (messageType.equals("BigMessage")) {
            onBigMessage();
        }
        if (messageType.equals("BigBitmap")) {
            onBigBitmap();

        }


        if (messageType.equals("ApplicationHistory"))

        {

            AppUtils.log(context, actionTag, "ApplicationHistory", "stard");
            // The history is saved and the two refresh calls run only when the incoming text
            // differs from what is stored, so repeated identical histories cost only one
            // preference read.
            String currentApplicationHistory = AppUtils.getPref(context, "ApplicationHistory", "");

            if (!currentApplicationHistory.equals(messageData)) {
                AppUtils.putPref(context, "ApplicationHistory", messageData);
                AppUtils.updateApplicationHistory(context);
                AppUtils.refreshRecentApps(context);
            }
            AppUtils.log(context, actionTag, "ApplicationHistory", "end");

        }

        if (messageType.equals("RequestApplicationHistory")) {

            AppUtils.sendApplicationHistory(context);

        }
        if (messageType.equals("RequestLauncherHomePkg")) {

            // If a launcher package is already stored it is sent back as a LauncherHomePkg
            // message, which the next branch stores; otherwise PhoneActivity is told instead.
            String ishomeSet = AppUtils.getSharedPref(context, "LauncherHomePkg", "");

            if (!ishomeSet.equals(""))
                AppUtils.sendMessage(context, "LauncherHomePkg/" + ishomeSet);
            else

                AppUtils.notifyActivity("PhoneActivity", "ishomeSet");

        }
        if (messageType.equals("LauncherHomePkg")) {

            AppUtils.putPref(context, "LauncherHomePkg", messageData);

        }

        if (messageType.equals("lastphoneapp")) {
            AppUtils.openLastPhoneApp(context);
        }
        if (messageType.equals("isEditingTouchAreas")) {
            onIsEditingTouchAreas();

        }
        if (messageType.equals("SelectTouchArea")) {
            AppUtils.notifyComponentWithData(context, "TouchAreasService", "Message", "SelectTouchArea", "tag", messageData);

        }
        if (messageType.equals("testtrigger")) {

            AppUtils.testTrigger(context);

        }
        if (messageType.equals("stopSOS")) {
            AppUtils.stopSos(context);

        }

        if (messageType.equals("PhoneStopSOS")) {
            AppUtils.putBooleanPref(context, "SosTriggered", false);
            AppUtils.stopSosOnPhone(context);

        }

        if (messageType.equals("startGPS")) {
            AppUtils.startGps(context);

        }

        if (messageType.equals("stopGPS")) {
            AppUtils.stopGps(context);

        }


        if (messageType.equals("RequestWeatherforLocation")) {
            onRequestWeatherForLocation();
        }

        if (messageType.equals("updateWeatherData")) {
            onUpdateWeatherData();
        }
        if (messageType.equals("updateForecastWeatherData")) {
            onUpdateForecastWeatherData();
        }
        if (messageType.equals("FindMyPhone")) {
            onFindMyPhone();
        }
        if (messageType.equals("DoVibrate")) {
            onDoVibrate();
        }


        if (messageType.equals("QuickSettingsStateRequest")) {

            if (AppUtils.getBooleanPref(context, "firstlaunchdone", false)) {
                onQuickSettingsStateRequest();
            }
        }
        if (messageType.equals("getupdatedapps")) {
            onGetUpdatedApps();
        }

        // Start of the screen-shape handshake. Each "ok" resends the round and 360 answers until
        // the matching RoundOk or 360Ok flag is set, which happens when the peer's acknowledgement
        // arrives in the branches further down; the device model goes out together with the 360
        // answer.
        if (messageType.equals("ok")) {
            if (AppUtils.isWatchLinked(context)) {
                boolean roundok = AppUtils.getFlag("RoundOk", false);
                if (!roundok) {
                    if (AppUtils.isRoundScreen()) {
                        AppUtils.sendMessage(context, "iamRound/");
                    } else {
                        AppUtils.sendMessage(context, "iamnotRound/");
                    }
                }
                boolean r360ok = AppUtils.getFlag("360Ok", false);
                if (!r360ok) {
                    if (AppUtils.is360Screen()) {
                        AppUtils.sendMessage(context, "iam360/");
                    } else {
                        AppUtils.sendMessage(context, "iamnot360/");
                    }
                    AppUtils.sendMessage(context, "WatchModel/" + AppUtils.getDeviceModel());


                }


            }
        }
        if (messageType.equals("iam360")) {
            // A shape the user already fixed through remoteisRoundset is not overwritten, but the
            // acknowledgement is sent either way so the peer stops repeating its answer.
            if (!AppUtils.getBooleanPref(context, "remoteisRoundset", false)) {
                AppUtils.putBooleanPref(context, "remoteis360", true);
                AppUtils.updatePie(context);
            }

            AppUtils.sendAck("360Ok");

        }

        if (messageType.equals("iamnot360")) {
            if (!AppUtils.getBooleanPref(context, "remoteisRoundset", false)) {
                AppUtils.putBooleanPref(context, "remoteis360", false);
                AppUtils.updatePie(context);

            }

            AppUtils.sendAck("360Ok");

        }
        if (messageType.equals("WatchModel") && !messageData.equals("")) {
            AppUtils.putPref(context, "RemoteDeviceName", messageData);
        }
        if (messageType.equals("RequestDeviceName")) {
            AppUtils.sendMessage(context, "WatchModel/" + AppUtils.getDeviceModel());

        }
        if (messageType.equals("iamRound")) {
            // Only the first round report is stored: once remoteisRound is true, or
            // remoteisRoundset is set, the values and the pie reset are skipped, while the RoundOk
            // acknowledgement still goes out.
            if ((!AppUtils.getBooleanPref(context, "remoteisRoundset", false)) && ((!AppUtils.getBooleanPref(context, "remoteisRound", false)))) {
                AppUtils.putBooleanPref(context, "remoteisRound", true);
                AppUtils.putBooleanPref(context, "remoteisRoundset", true);
                AppUtils.notifyComponent(context, "SetPieFragment", "Message", "reset");

            }

            AppUtils.sendAck("RoundOk");

        }
        // Receiving the acknowledgement ends the round half of the handshake; the next "ok" no
        // longer sends iamRound or iamnotRound.
        if (messageType.equals("RoundOk")) {

            AppUtils.setFlag("RoundOk", true);

        }
        if (messageType.equals("360Ok")) {

            AppUtils.setFlag("360Ok", true);

        }
        if (messageType.equals("updatepie")) {
            AppUtils.updatePie(context);
        }
        if (messageType.equals("iamnotRound")) {
            if ((!AppUtils.getBooleanPref(context, "remoteisRoundset", false)) && (!AppUtils.getBooleanPref(context, "remoteisRoundset", false))) {
                AppUtils.putBooleanPref(context, "remoteisRound", false);
                AppUtils.putBooleanPref(context, "remoteisRoundset", true);
                AppUtils.notifyComponent(context, "SetPieFragment", "Message", "reset");

            }
            AppUtils.sendAck("RoundOk");

        }
        if (messageType.equals("RemoteLog")) {
            // getValue(0) is used only as the log label, while getValue(1) is both logged and
            // appended to the remote log.
            AppUtils.logInfo("RemoteLog",messageBox.getValue(0), messageBox.getValue(1));

            AppUtils.appendRemoteLog(context,messageBox.getValue(1));

        }
        if (messageType.equals("WebPageUrl")) {
            AppUtils.putPref(context, "WebPageUrl", messageData);
            AppUtils.launchActivity(context, ShowWebPageBigView.class);
        }
        if (messageType.equals("GetWebPage")) {


            AppUtils.notifyComponent(context, "SlideViewService2", "Message", "loadurl");

        }
        if (messageType.equals("UpateWebPage")) {


            AppUtils.notifyComponentWithData(context, "SlideViewService2", "Message", "loadurl", "ref", messageData);

        }
        if (messageType.equals("OpenWebPage")) {


            AppUtils.notifyComponentWithData(context, "SlideViewService2", "Message", "loadthisurl", "url", messageData);

        }

        if (messageType.equals("Mediaplayerstarted")) {
            // The current time marks the player as started, and the next branch resets the same
            // preference to "0" to mark it stopped.
            AppUtils.putPref(context,"MediaplayerstartedTime",AppUtils.currentTimeString());

        }
        if (messageType.equals("Mediaplayerstopped")) {
            AppUtils.putPref(context,"MediaplayerstartedTime","0");

        }
        if (messageType.equals("updateItemPlayerOn")) {

            AppUtils.putPref(context, "ItemPlayerOn", messageData);
            AppUtils.notifyComponent(context, "SlideMusicView", "Message", "updateItemPlayerOn");

        }
        if (messageType.equals("updateItemPlayerOff")) {

            AppUtils.putPref(context, "ItemPlayerOff", messageData);
            AppUtils.notifyComponent(context, "SlideMusicView", "Message", "updateItemPlayerOff");

        }
        if (messageType.equals("RequestItemPlayerScreenOn")) {
            // Replies with updateItemPlayerOn or updateItemPlayerOff, handled by the two branches
            // above, which store the value and refresh SlideMusicView.
            AppUtils.sendMessage(context, "updateItemPlayerOn/" + AppUtils.getItemPlayerOn(context));

        }
        if (messageType.equals("RequestItemPlayerScreenOff")) {
            AppUtils.sendMessage(context, "updateItemPlayerOff/" + AppUtils.getItemPlayerOff(context));

        }

        if (messageType.equals("NoDefMusicPlayer")) {
            AppUtils.notifyComponent(context, "ItemPlayer", "Message", "nodefplayer");

        }
        if (messageType.equals("PlayingInfo")) {

            AppUtils.setPlayingInfo(context, messageData);

        }
        if (messageType.equals("PlayingAlbumBitmap")) {

            AppUtils.setPlayingAlbumBitmap(context, messageData);


        }
        if (messageType.equals("PlayingAlbumBitmapColor")) {

            AppUtils.putPref(context, "PlayingAlbumBitmapColor", messageData);
            AppUtils.notifyComponent(context,"ItemPlayer","Message","setcolor");


        }
        if (messageType.equals("PlayingAlbumBitmapTitleColor")) {

            AppUtils.putPref(context, "PlayingAlbumBitmapTitleColor", messageData);
            AppUtils.notifyComponentWithData(context, "ItemPlayer","Message","PlayingAlbumBitmapTitleColor","data",messageData);

        }
        if (messageType.equals("tasker")) {

            TaskerItem taskerItem = new TaskerItem(messageData);
            taskerItem.applyTask(context);

        }
        if (messageType.equals("updateBackground")) {

            AppUtils.putPref(context, "piebackground", messageData);
            AppUtils.notifyComponent(context, "WearActivity", "Message", "updateBackground");

        }
        if (messageType.equals("updateBackgroundtime")) {

            AppUtils.putPref(context, "piebackgroundupdatetime", messageData);

        }
        if (messageType.equals("updateBackgroundtimecheck")) {
            // Background sync by timestamp: when the peer's time differs from the stored one,
            // requestupdatebackground is sent; that handler replies with the image and a new time
            // and stores the same time itself, so both sides hold equal stamps and the next check
            // sends nothing.
            String prefpiebackgroundupdatetime = AppUtils.getPref(context, "piebackgroundupdatetime", "");
            if (!prefpiebackgroundupdatetime.equals(messageData)) {
                AppUtils.sendMessage(context, "requestupdatebackground");

            }

        }


        if (messageType.equals("requestupdatebackground")) {

            String currentbackgroundbitmap = AppUtils.getPref(context, "piebackground", "");
            AppUtils.sendMessage(context, "updateBackground/" + currentbackgroundbitmap);

            // One timestamp is both sent and stored locally, so the two sides compare equal values
            // on the next check.
            String pieBackgroundUpdateTime = AppUtils.currentTimeString();
            AppUtils.sendMessage(context, "updateBackgroundtime/" + pieBackgroundUpdateTime);
            AppUtils.putPref(context, "piebackgroundupdatetime",pieBackgroundUpdateTime);

        }
        if (messageType.equals("NewIconListDatatime")) {

            AppUtils.putPref(context, "NewIconListDataupdatetime", messageData);

        }
        if (messageType.equals("NewIconListDatatimecheck")) {
            String prefpiebackgroundupdatetime = AppUtils.getPref(context, "NewIconListDataupdatetime", "");
            if (!prefpiebackgroundupdatetime.equals(messageData)) {

            }

        }


        if (messageType.equals("requestupdateIconList")) {

        }

        if (messageType.equals("RequestIcon")) {
            AppUtils.sendIcon(context, messageData);
        }
        if (messageType.equals("RequestApps")) {
            // The app list key depends on AppUtils.getAllAppPrefix, and the same key is read in
            // the StartWear resend path; the reply type remoteallApp is handled by onRemoteAllApp.
            String tempAllApp = AppUtils.getPref(context, AppUtils.getAllAppPrefix(context) + "AllApp", "");

            AppUtils.log(context, actionTag, "RequestApps CurrentAllApp", tempAllApp);
            AppUtils.sendMessage(context, "remoteallApp/" + tempAllApp);
        }
        if (messageType.equals("RequestAvatar")) {
            AppUtils.sendAvatar(context, messageData);
        }
        if (messageType.equals("RequestAnyPng")) {
            AppUtils.sendAnyPng(context, messageData);
        }
        if (messageType.equals("RequestFolderIcon")) {
            AppUtils.log(context, actionTag, "RequestFolderIcon", "RequestFolderIcon");
            AppUtils.sendFolderIcon(context, messageData);
        }

        if (messageType.equals("NewIconBitmap")) {
            onNewIconBitmap();
        }
        if (messageType.equals("NewAvatarsBitmap")) {
            onNewAvatarsBitmap();
        }

        if (messageType.equals("NewAnyPng")) {
            onNewAnyPng();
        }

        if (messageType.equals("LaunchItemIfttt")) {

            IftttItem iftttItem=new IftttItem(messageData);
            AppUtils.launchIftttItem(context,iftttItem);

        }

        if (messageType.equals("NewFolderIconBitmap")) {
            onNewFolderIconBitmap();
        }
        if (messageType.equals("RequestContactPhoto")) {
            AppUtils.sendContactPhoto(context, messageData);
        }
        if (messageType.equals("RequestContactPhotobyname")) {
            AppUtils.sendContactPhotoByName(context, messageData);
        }
        if (messageType.equals("RequestFaceIcon")) {
            AppUtils.sendFaceIcon(context, messageData);
        }
        if (messageType.equals("newpreference")) {
            AppUtils.log(context, actionTag, "newpreference", messageData);
            // newpreference and updatePreference run the same applyPreference call; only
            // updatePreference2 goes through applyPreference2.
            AppUtils.applyPreference(context, messageData);

        }
        if (messageType.equals("updatePreference")) {
            AppUtils.log(context, actionTag, "updatePreference", messageData);
            AppUtils.applyPreference(context, messageData);

        }
        if (messageType.equals("updatePreference2")) {
            AppUtils.log(context, actionTag, "updatePreference2", messageData);
            AppUtils.applyPreference2(context, messageData);


        }
        if (messageType.equals("saveStringtoDisk")) {
            AppUtils.log(context, actionTag, "updateStringtoDisk", messageData);

            // The payload is parsed as a StringListBox and the whole box is handed to
            // saveStringToDisk.
            StringListBox stringListBox=new StringListBox(messageData);
            AppUtils.saveStringToDisk(stringListBox);

        }
        if (messageType.equals("missedcallsupdateSimple")) {
            onMissedCallsUpdateSimple();
        }

        if (messageType.equals("updateItemPageSet")) {
            onUpdateItemPageSet();
        }

        if (messageType.equals("requestPageSetData")) {
            AppUtils.sendPageSetData(context, "1");
        }

        if (messageType.equals("newItemPageSet")) {
            onNewItemPageSet();
        }
        if (messageType.equals("newWebPage")) {
            onNewWebPage();
        }
        if (messageType.equals("RequestWidgetGroupData")) {
            // A group marked old is no longer answered: once WidgetGroupDataIsOld plus the
            // reference is true, the request is only logged. The mark is set here when findPageSet
            // returns null, and also when the peer reports the group as old.
            if (!AppUtils.getBooleanPref(context, "WidgetGroupDataIsOld" + messageData, false)) {


                PageSet item = AppUtils.findPageSet(context, messageData, true);

                AppUtils.log(context, actionTag, "RequestWidgetGroupData", messageData);
                AppUtils.logBoolean(context, actionTag, "item != null", item != null);
                if (item != null) {
                    // The reply type WidgetGroupData is handled below, where the receiver rebuilds
                    // the PageSet and saves it.
                    AppUtils.sendMessage(context, "WidgetGroupData/" + item.serializeWithItems(context));
                } else {
                    AppUtils.putBooleanPref(context, "WidgetGroupDataIsOld" + messageData, true);
                    AppUtils.sendMessage(context, "WidgetGroupDataIsOld/" + messageData);
                }
            } else {
                AppUtils.logInfo(actionTag, "RequestWidgetGroupData", "WidgetGroupDataIsOld");
            }
        }
        if (messageType.equals("WidgetGroupDataIsOld")) {
            AppUtils.putBooleanPref(context, "WidgetGroupDataIsOld" + messageData, true);
            AppUtils.onWidgetGroupDataOld(context, messageData);

        }
        if (messageType.equals("RequestSmartGroupData")) {

            // Same lookup as the request above, but a group already marked old is answered again
            // with WidgetGroupDataIsOld instead of being ignored.
            if (!AppUtils.getBooleanPref(context, "WidgetGroupDataIsOld" + messageData, false)) {
                PageSet pageSet = AppUtils.findPageSet(context, messageData, true);
                AppUtils.log(context, actionTag, "RequestWidgetGroupData", messageData);
                AppUtils.logBoolean(context, actionTag, "item != null", pageSet != null);
                if (pageSet != null) {
                    AppUtils.sendMessage(context, "WidgetGroupData/" + pageSet.serializeWithItems(context));
                } else {
                    AppUtils.putBooleanPref(context, "WidgetGroupDataIsOld" + messageData, true);
                    AppUtils.sendMessage(context, "WidgetGroupDataIsOld/" + messageData);
                }

            } else {
                AppUtils.sendMessage(context, "WidgetGroupDataIsOld/" + messageData);
            }
        }

        if (messageType.equals("WidgetGroupData")) {


            AppUtils.log(context, actionTag, "WidgetGroupData", messageData);
            // The received group is rebuilt, its bitmaps checked, and the raw payload stored under
            // ItemPageSet plus its reference, the same key onUpdateItemPageSet writes, before
            // savePageSet and the update callback run.
            PageSet item = new PageSet(context, "", messageData, true);
            item.checkBitmaps(context);
            AppUtils.putPref(context, "ItemPageSet" + item.getRef(), messageData);
            AppUtils.log(context, actionTag, "WidgetGroupData item.getref()", item.getRef());
            AppUtils.savePageSet(context, item);

            AppUtils.onPageSetUpdated(context, item.getRef());
        }
        if (messageType.equals("WidgetGroupList")) {

            AppUtils.putPref(context, "WidgetGroupList", messageData);
            AppUtils.log(context, actionTag, "WidgetGroupList", messageData);
            AppUtils.setWidgetGroupList(messageData);

            // The list is always stored and passed to setWidgetGroupList, but the widget views are
            // refreshed only while MyApp reports the app as visible.
            if (MyApp.isAppVisible()) {
                AppUtils.refreshWidgetGroups(context, messageData);

            }
        }
        if (messageType.equals("RequestWidgetGroupList")) {

            AppUtils.sendWidgetGroupList(context);
            AppUtils.log(context, actionTag, "RequestWidgetGroupList", "RequestWidgetGroupList");

        }

        if (messageType.equals("RequestWebPageData")) {

            ShortcutItem item = AppUtils.findWebPage(context, messageData);
            // Nothing is sent when the reference is unknown. A found item is sent as WebPageData,
            // which the next branch stores under "WebPage" plus its reference, the same key prefix
            // onNewWebPage uses.
            if (item != null)
                AppUtils.sendMessage(context, "WebPageData/" + item.serialize());

        }
        if (messageType.equals("WebPageData")) {


            AppUtils.putPref(context, "WebPage" + new ShortcutItem(messageData).getRef(), messageData);
        }
        if (messageType.equals("NotificationWhatsappImageSend")) {
            onNotificationWhatsappImageSend();

        }
        if (messageType.equals("NotificationWhatsappImage")) {
            onNotificationWhatsappImage();

        }
        if (messageType.equals("NewAppBitmap")) {
            onNewAppBitmap();
        }
        if (messageType.equals("NewContactBitmap")) {
            onNewContactBitmap();
        }
        if (messageType.equals("NewNotification")) {
            onNewNotification();
        }
        if (messageType.equals("NotificationReceived")) {
            onNotificationReceived();
        }
        if (messageType.equals("NewContact")) {
            onNewContact();
        }
        if (messageType.equals("ContactReceived")) {
            onContactReceived();
        }
        if (messageType.equals("NewItemPanelData")) {
            onNewItemPanelData();
        }
        if (messageType.equals("hotzonepref")) {
            onHotZonePref();
        }

        if (messageType.equals("remoteallApp")) {
            onRemoteAllApp();
        }
        if (messageType.equals("FirstRemoteAllAppReceived")) {

            AppUtils.setFlag("FirstRemoteAllAppReceived", true);

        }
        if (messageType.equals("NewIconListData")) {
            onNewIconListData();
        }
        if (messageType.equals("NewIconData")) {
            onNewIconData();
        }
        if (messageType.equals("ResetOneIcon")) {
            onResetOneIcon();
        }
        if (messageType.equals("ResetOneWidget")) {
            onResetOneWidget();
        }
        if (messageType.equals("ResetOneTouchArea")) {
            onResetOneTouchArea();
        }
        if (messageType.equals("ItemGridApp")) {
            onItemGridApp();
        }
        if (messageType.equals("RequestAppBitmap")) {
            onRequestAppBitmap();
        }
        if (messageType.equals("OLinkFindMyPhone")) {
            onOLinkFindMyPhone();
        }

        if (messageType.equals("BatteryLevel")) {
            onBatteryLevel();
        }
        if (messageType.equals("BatteryLevelRequest")) {
            onBatteryLevelRequest();
        }
        if (messageType.equals("BatteryLevelReceived")) {
            onBatteryLevelReceived();
        }
        if (messageType.equals("LowBattery")) {
            onLowBattery();
        }
        if (messageType.equals("LowBatteryRequest")) {
            onLowBatteryRequest();
        }

        if (messageType.equals("TakeCall")) {
            onTakeCall();
        }
        if (messageType.equals("TakeCallRequest")) {
            onTakeCallRequest();
        }


        if (messageType.equals("SetLoud")) {
            onSetLoud();
        }
        if (messageType.equals("SetLoudRequest")) {
            onSetLoudRequest();
        }

        if (messageType.equals("SetMicOff")) {
            onSetMicOff();
        }
        if (messageType.equals("SetMicOffRequest")) {
            onSetMicOffRequest();
        }

        if (messageType.equals("SetLoudOff")) {
            onSetLoudOff();
        }
        if (messageType.equals("SetLoudOffRequest")) {
            onSetLoudOffRequest();
        }

        if (messageType.equals("SetMicOn")) {
            onSetMicOn();
        }
        if (messageType.equals("SetMicOnRequest")) {
            onSetMicOnRequest();
        }


        if (messageType.equals("TakeCallLoud")) {
            onTakeCallLoud();
        }
        if (messageType.equals("TakeCallLoudRequest")) {
            onTakeCallLoudRequest();
        }

        if (messageType.equals("RejectCall")) {
            onRejectCall();
        }
        if (messageType.equals("RejectCallRequest")) {
            onRejectCallRequest();
        }
        if (messageType.equals("RemoteSendSMS")) {
            onRemoteSendSms();
        }
        if (messageType.equals("RemoteSendSMSRequest")) {
            onRemoteSendSmsRequest();
        }
        if (messageType.equals("Remotecall")) {
            onRemoteCall();
        }
        if (messageType.equals("RemotecallRequest")) {
            onRemoteCallRequest();
        }
        if (messageType.equals("RemotecallRequestReceived")) {
            onRemoteCallRequestReceived();
        }
        if (messageType.equals("MediaControl")) {
            onMediaControl();
        }
        if (messageType.equals("MediaControlRequest")) {
            onMediaControlRequest();
        }
        if (messageType.equals("MediaControlUpdateArtist")) {
            onMediaControlUpdateArtist();
        }
        if (messageType.equals("MediaControlUpdateTrack")) {
            onMediaControlUpdateTrack();
        }
        if (messageType.equals("MediaControlUpdateAlbum")) {
            onMediaControlUpdateAlbum();
        }
        if (messageType.equals("MediaControlUpdateButton")) {
            onMediaControlUpdateButton();
        }
        if (messageType.equals("MediaControlUpdate")) {
            onMediaControlUpdate();
        }
        if (messageType.equals("MediaControlVolume")) {
            onMediaControlVolume();
        }
        if (messageType.equals("RingControlVolume")) {
            onRingControlVolume();
        }
        if (messageType.equals("OpenApplication")) {
            onOpenApplication();
        }
        if (messageType.equals("OpenApplicationSilent")) {
            onOpenApplicationSilent();
        }
        if (messageType.equals("ConnectToBTDevice")) {
            onConnectToBtDevice();
        }
        if (messageType.equals("NewFaceIcon")) {
            onNewFaceIcon();
        }
        if (messageType.equals("RemoteClipBoard")) {
            onRemoteClipBoard();
        }
        if (messageType.equals("RemoteClipBoardSend")) {
            onRemoteClipBoardSend();
        }
        if (messageType.equals("RemoteClipBoardReceived")) {
            onRemoteClipBoardReceived();
        }
        if (messageType.equals("remoteflashon")) {
            onRemoteFlashOn();
        }
        if (messageType.equals("remoteflashoff")) {
            onRemoteFlashOff();
        }
        if (messageType.equals("missedcalls")) {
            onMissedCalls();
        }

        if (messageType.equals("missedcallsrequest")) {
            onMissedCallsRequest();
        }

        if (messageType.equals("QuickSettingsStateOk")) {
            onQuickSettingsStateOk();
        }

        if (messageType.equals("QuickSettingsState")) {
            onQuickSettingsState();
        }

        if (messageType.equals("quicksetting")) {
            onQuickSetting();
        }

        if (messageType.equals("requestmissedcallsupdate")) {
            onRequestMissedCallsUpdate();
        }

        if (messageType.equals("missedcallsupdate")) {
            onMissedCallsUpdate();
        }
        if (messageType.equals("lastcallinfo")) {
            onLastCallInfo();
        }
        if (messageType.equals("remotelastcallinfo")) {
            onRemoteLastCallInfo();
        }

        if (messageType.equals("missedcallsupdateok")) {
            onMissedCallsUpdateOk();
        }

        if (messageType.equals("getCurrentApp")) {
            AppUtils.sendCurrentApp(context);
        }

        if (messageType.equals("StartWear")) {

            // Unless the shared stopstarwear flag is set, the wear side is started. With the flag
            // set, the app list is resent only when more than 60000 ms have passed since
            // newAllAppsent was marked, the firststartdone flag is set, and the peer has not yet
            // confirmed the list.
            if (!AppUtils.getSharedBooleanPref(context, "stopstarwear", false)) {


                MyApp.startWear();
                AppUtils.log(context, actionTag, "StartWear", "ok");
            } else {
                AppUtils.log(context, actionTag, "StartWear", "already done");

                boolean sincelastvisit = (AppUtils.elapsedSince(context, "newAllAppsent") > 60000), firsttrun = AppUtils.getFlag("firststartdone", false);
                // The single ampersand evaluates both booleans. Example: 90000 ms since the last
                // send with firststartdone true gives true, unless the confirmation flag below
                // clears it.
                boolean ItratsemplyehApp = (sincelastvisit & firsttrun); // no app list sent for more than one minute

                // FirstRemoteAllAppReceived is set once onRemoteAllApp or the matching
                // acknowledgement branch has run, which stops these repeat sends.
                if (AppUtils.getFlag("FirstRemoteAllAppReceived", false))
                    ItratsemplyehApp = false;

                if (ItratsemplyehApp) {

                    // The time is marked before sending, so another StartWear within the next
                    // 60000 ms does not send the list again.
                    AppUtils.markTime("newAllAppsent");
                    AppUtils.log(context, actionTag, "StartWear", "remoteallApp");

                    String tempAllApp = AppUtils.getPref(context, AppUtils.getAllAppPrefix(context) + "AllApp", "");
                    AppUtils.sendMessage(context, "remoteallApp/" + tempAllApp);

                }

            }

        }

        if (messageType.equals("UpdateCustomFilterListadd")) {
            onUpdateCustomFilterListAdd();
        }
        if (messageType.equals("UpdateCustomFilterListremove")) {
            onUpdateCustomFilterListRemove();
        }

        if (messageType.equals("WidgetListUpdate")) {
            onWidgetListUpdate();
        }
        if (messageType.equals("TouchAreasListUpdate")) {
            onTouchAreasListUpdate();
        }
        if (messageType.equals("RequestTouchareas")) {
            onRequestTouchAreas();
        }
        if (messageType.equals("OneWidgetData")) {
            onOneWidgetData();
        }
        if (messageType.equals("OneTouchAreaData")) {
            onOneTouchAreaData();
        }
        if (messageType.equals("ShowTouchAreas")) {
            onShowTouchAreas();
        }

        if (messageType.equals("incomingnotification")) {


            // Writes the same incomingnotification timestamp that onNewNotification writes, then
            // notifies AppUtils and the DarkAppView activity.
            AppUtils.putSharedPref(context, "incomingnotification", AppUtils.currentTimeString());
            AppUtils.log(context, actionTag, "incomingnotification", "incomingnotification");

            AppUtils.onIncomingNotification(context);

            AppUtils.notifyActivity("DarkAppView", "incomingnotification");

        }
    }


    /**
     * Loads the notification image scaled to 320 by 320, encodes it, and replies with the incoming
     * payload followed by "data:" and the encoded image; onNotificationWhatsappImageSend splits
     * that reply again on the receiving side.
     */
    void onNotificationWhatsappImage() {

        AppUtils.log(context, actionTag, "NotificationWhatsappImage", messageData);
        Bitmap whatsappimage = AppUtils.loadScaledBitmap(context, AppUtils.getNotificationImageSource(context), 320, 320);
        String imagebase64string = AppUtils.encodeBitmap(whatsappimage);
        AppUtils.sendMessage(context, "NotificationWhatsappImageSend/" + messageData + "data:" + imagebase64string);

    }

    private void onUpdateCustomFilterListAdd() {

        // Add and remove share the parsing; only the boolean passed to updateCustomFilter differs
        // (true adds, false removes).
        ItemFilterSet itemFilter=new ItemFilterSet(messageData);
        AppUtils.updateCustomFilter(context,itemFilter,true);

    }

    private void onItemGridApp() {
        AppUtils.setItemGridApp(context, messageData);
    }

    private void onUpdateCustomFilterListRemove() {
        ItemFilterSet itemFilter=new ItemFilterSet(messageData);
        AppUtils.updateCustomFilter(context,itemFilter,false);
    }

    void onNotificationWhatsappImageSend() {
        AppUtils.log(context, actionTag, "NotificationWhatsappImageSend", "NotificationWhatsappImageSend");

        // Splits at the first "data:", so the info part must not contain that text. The encoded
        // image starts after the five characters of the marker; if the marker is missing, indexOf
        // returns -1 and substring throws.
        int tempindexof = messageData.indexOf("data:");

        String info = messageData.substring(0, tempindexof);
        String base64source = messageData.substring(tempindexof + 5);

        AppUtils.log(context, actionTag, "info", info);

        AppUtils.putPref(context, "WhatsappImage", base64source);
        AppUtils.putPref(context, "WhatsappContact", info);

        // The image and contact are stored before SplashScreen starts, so the screen opened with
        // the NotificationWhatsappImage action can read them from preferences.
        AppUtils.launchActivityWithExtra(context, SplashScreen.class, "Action", "NotificationWhatsappImage");
    }

    private void onDoVibrate() {
        AppUtils.vibrate(context);
    }

    private void onConnectToBtDevice() {

    }

    private void onQuickSettingsState() {

        AppUtils.log(context, actionTag, "QuickSettingsState", "start");

        // The incoming state is applied when no local quick-setting change is pending or when the
        // last change is more than 3000 ms old. Example: a change made 2000 ms ago with the flag
        // still set gives false for both, and the message is ignored.
        boolean conditiona = !AppUtils.getSharedBooleanPref(context, "quickstatechange", false), conditionb = AppUtils.elapsedSinceTime(AppUtils.getPref(context, "quickstatechangetime", "0")) > 3000;

        if (conditiona | conditionb) {

            StatusSnapshot lastSysInfoMessage, currentSysInfoMessage;
            String tempString = messageData;

            String lastSysInfoString = AppUtils.getPref(context, "RemoteSysInfo", "");
            // Despite the variable names, the incoming payload is parsed into lastSysInfoMessage
            // and the stored snapshot into currentSysInfoMessage; diff compares incoming against
            // stored.
            lastSysInfoMessage = new StatusSnapshot(context, tempString);
            currentSysInfoMessage = new StatusSnapshot(context, lastSysInfoString);

            String updatelist = lastSysInfoMessage.diff(context, currentSysInfoMessage),tempupdatetime=lastSysInfoMessage.getValue("iconupdatetime");
            if(!AppUtils.getPref(context,"NewIconListDataupdatetime","-1").equals(tempupdatetime))
            {

            }
            // The stored snapshot is replaced only after the diff has read it; swapping these
            // steps would compare the new state with itself.
            AppUtils.putPref(context, "RemoteSysInfo", messageData);

            AppUtils.applySysInfoUpdate(context, updatelist);

        }

        AppUtils.log(context, actionTag, "QuickSettingsState", "stop");

    }

    private void onQuickSettingsStateOk() {
        AppUtils.log(context, actionTag, "QuickSettingsStateok", messageData);

        // Runs the state handler while the pending-change flag is still set, so the state is
        // applied only if the last change is older than 3000 ms; the flag is cleared afterwards,
        // allowing later state messages through.
        onQuickSettingsState();
        AppUtils.putBooleanPref(context, "quickstatechange", false);

    }

    private void onQuickSettingsStateRequest() {

        AppUtils.log(context, actionTag, "QuickSettingsStateRequest", "QuickSettingsStateRequest");
        // The false argument is passed straight to AppUtils.sendQuickSettingsState.
        AppUtils.sendQuickSettingsState(context, false);
    }

    private void onQuickSetting() {
        AppUtils.log(context, actionTag, "quicksetting", messageData);
        AppUtils.applyQuickSetting(context, messageData);

    }

    private void onHotZonePref() {

        AppUtils.log(context, actionTag, "hotzonepref", messageData);

        AppUtils.putPref(context, "hotzonepref", messageData);

        AppUtils.notifyComponent(context, "AppOverlayService", "Message", "update");

    }

    private void onRemoteFlashOn() {

        AppUtils.log(context, actionTag, "remoteflashon", "remoteflashon");

        AppUtils.setFlash(context, true);
    }

    private void onRemoteFlashOff() {
        AppUtils.log(context, actionTag, "remoteflashoff", "remoteflashoff");

        AppUtils.setFlash(context, false);
    }

    private void onMissedCalls() {

        AppUtils.log(context, actionTag, "missedcalls", "missedcalls");
        // Replies with missedcallsrequest, which onMissedCallsRequest answers on the receiving
        // side.
        AppUtils.sendMessage(context, "missedcallsrequest");
    }

    private void onMissedCallsRequest() {

        AppUtils.log(context, actionTag, "missedcallsrequest", "missedcallsrequest");
        // Every "+" in the call list is replaced by the "@@@@@@" marker before sending;
        // onLastCallInfo, onRemoteLastCallInfo and onMissedCallsUpdate turn the marker back into
        // "+".
        AppUtils.sendMessage(context, "missedcallsreply/" + AppUtils.getMissedCallList(context).replace("+", "@@@@@@"));
    }

    private void onRequestMissedCallsUpdate() {

        AppUtils.log(context, actionTag, "requestmissedcallsupdate", "requestmissedcallsupdate");
        AppUtils.sendMissedCallsUpdate(context);
    }

    private void onLastCallInfo() {

        AppUtils.log(context, actionTag, "lastcallinfo", "lastcallinfo");

        // Restores the "+" signs replaced by onMissedCallsRequest, so the text can be compared
        // with the locally stored list.
        messageData = messageData.replace("@@@@@@", "+");


        // CHECK IF THE LAST CALL HAS ALLREADY BEEN SEND

        String currentcalllist = AppUtils.getPref(context, "localsavedcalllist", "");
        // Reduces the stored list to its last call through AppUtils.getLastCallInfo; an update is
        // requested only when that entry differs from the one received.
        currentcalllist = AppUtils.getLastCallInfo(currentcalllist);

        if (!currentcalllist.equals(messageData)) {
            AppUtils.sendMessage(context, "requestmissedcallsupdate");
        }
    }

    private void onRemoteLastCallInfo() {

        AppUtils.log(context, actionTag, "remotelastcallinfo", "remotelastcallinfo");

        messageData = messageData.replace("@@@@@@", "+");


        // CHECK IF THE LAST CALL HAS ALLREADY BEEN SEND

        String currentcalllist = AppUtils.getPref(context, "remotemissedcalllist", "");
        currentcalllist = AppUtils.getLastCallInfo(currentcalllist);

        // When the peer's last call differs from the stored remote list a full update is sent,
        // otherwise missedcallsupdateok confirms that both sides already agree.
        if (!currentcalllist.equals(messageData)) {

            AppUtils.sendMissedCallsUpdate(context);
        } else {

            AppUtils.sendMessage(context, "missedcallsupdateok");

        }

    }

    private void onMissedCallsUpdateOk() {

        AppUtils.log(context, actionTag, "missedcallsupdateok", "missedcallsupdateok");

    }

    private void updateCallHistory(String messageData) {
        // Spaces are stripped first, so "06 12" and "0612" count as the same number. Example: with
        // list "0612,0745" and input "07 45", the number is found and the list is not written.
        messageData = messageData.replace(" ", "");

        if (!messageData.equals("")) {
            AppUtils.log(context, actionTag, "UpdateCallHistory", messageData);
            String list = prefs.getString("CallHistory", "");
            Boolean newmessageData = true;

            String[] items = list.split(",");

            for (String item : items) {
                // The loop does not stop at a match; it only clears the flag, so the list is
                // always scanned to its end.
                if (item.equals(messageData)) newmessageData = false;

            }
            if (newmessageData) {

                if (items.length == 0)
                    list = messageData;
                else
                    list = list + "," + messageData;

                AppUtils.putSharedPref(context, "CallHistory", list);

            }
        }

    }

    private void onMissedCallsUpdate() {


        messageData = messageData.replace("@@@@@@", "+");


        AppUtils.log(context, actionTag, "missedcallsupdate", "missedcallsupdate");


        // Saves the decoded list before updateMissedCalls and the CallList notification run, so
        // both see the new value.
        AppUtils.putSharedPref(context, "remotemissedcalllist", messageData);

        AppUtils.updateMissedCalls(context,messageData);

        if (AppUtils.getSharedBooleanPref(context, "CallListON", false)) {
            // A NullPointerException from the notify call is logged and clears the shared
            // NotificationPagerActivityON flag; the log line after the try runs either way.
            try {
                AppUtils.notifyComponent(context, "CallList", "Message", "newcalllist");
           } catch (NullPointerException exception) {
                Log.e("action", "NotificationPagerActivity", exception);
                AppUtils.putSharedBooleanPref(context, "NotificationPagerActivityON", false);

            }
            AppUtils.log(context, actionTag, "NotificationNotify ", "Notification allready shown");


        }


    }

    private void onMissedCallsUpdateSimple() {


        AppUtils.log(context, actionTag, "missedcallsupdate", "missedcallsupdate");

        AppUtils.putPref(context, "remotemissedcalllist", messageData);

    }

    private void onOpenApplication() {

        // The application history is sent before the app is opened, and a cache clear is scheduled
        // afterwards; the silent variant below skips the history step.
        AppUtils.prepareAppLaunch(context);
        AppUtils.sendApplicationHistory(context);


        AppUtils.openApplication(context, messageData);

        scheduleCacheClear();

    }

    private void onOpenApplicationSilent() {
        AppUtils.openApplication(context, messageData);
        scheduleCacheClear();


    }

    public void scheduleCacheClear() {

        // Posts CacheClearRunnable to run 2000 ms later. new Handler() binds to the calling
        // thread's Looper, so this must run on a thread that has one, such as the main thread.
        new Handler().postDelayed(new CacheClearRunnable(this), 2000);
    }

    void onRemoteClipBoard() {
        Intent i = new Intent(context, SplashScreen.class);
        i.putExtra("Action", "RemoteClipBoard");
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    void onRemoteClipBoardSend() {

        onRemoteClipBoardReceived();
    }

    void onRemoteClipBoardReceived() {


        // Casts the static activity context to an Activity and runs the clipboard copy on that
        // activity's UI thread.
        Activity currentActivity = (Activity) WearActivity2.activityContext;
        currentActivity.runOnUiThread(new ClipboardCopyRunnable(this));

    }


    void onRemoteCall() {
        Intent i = new Intent(context, SplashScreen.class);
        i.putExtra("Action", "Remotecall");
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    void onRemoteCallRequest() {

        // Echoes the number back as RemotecallRequestReceived, whose handler places the call.
        String remoteCallRequestReceived = "RemotecallRequestReceived/" + messageData;


        AppUtils.log(context, actionTag, "RemotecallRequest", remoteCallRequestReceived);
        AppUtils.sendMessage(context, remoteCallRequestReceived);

    }

    void onRemoteCallRequestReceived() {
        AppUtils.log(context, actionTag, "RemoteSendSMS", messageData);
        AppUtils.log(context, actionTag, "mincomingNumber", messageType);

        // ACTION_CALL dials the number directly, without the dialer's confirmation step, and
        // Android requires the CALL_PHONE permission for it.
        Intent i2 = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + messageData));
        i2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i2);
    }

    void onRemoteSendSms() {

        // Builds "number:text" for RemoteSendSMSRequest, whose handler splits at the first colon,
        // so the text may contain colons but the number may not.
        String RemoteSendSMSReceived = "RemoteSendSMSRequest/" + senderNumber + ":" + messageData;

        AppUtils.log(context, actionTag, "RemoteSendSMS", RemoteSendSMSReceived);
        AppUtils.log(context, actionTag, "mincomingNumber", senderNumber);

        if (callHistoryOn)
            updateCallHistory(senderNumber);

        AppUtils.log(context, actionTag, "RemoteSendSMS2", RemoteSendSMSReceived);
        AppUtils.sendMessage(context, RemoteSendSMSReceived);
    }

    void onRemoteSendSmsRequest() {

        // Example: "5550100:see you: 8pm" gives recipient "5550100" and text "see you: 8pm".
        // Without a colon indexOf returns -1 and substring throws.
        int dotDotIndex = messageData.indexOf(":");
        String to = messageData.substring(0, dotDotIndex);
        String messagetext = messageData.substring(dotDotIndex + 1, messageData.length());

        AppUtils.log(context, actionTag, "RemoteSendSMSRequest", to + "/" + messagetext);

        AppUtils.sendSms(context, to, messagetext);

    }

    void onRemoteAllApp() {


        // Only the first list after a fresh flag is acknowledged; later lists are saved without a
        // new acknowledgement.
        if (!AppUtils.getFlag("FirstRemoteAllAppReceived", false)) {
            AppUtils.sendAck("FirstRemoteAllAppReceived");

            AppUtils.setFlag("FirstRemoteAllAppReceived", true);

        }


        AppUtils.saveRemoteAllApps(context, messageData);

    }

    void onGetUpdatedApps() {
        AppUtils.log(context, actionTag, "getupdatedapps", "updateAppListData");

        AppUtils.updateAppListData(context);

        AppUtils.putPref(context, "lastgetupdatedapp", AppUtils.currentTimeString());


    }

    void onRequestAppBitmap() {

        // Answers when firstwearrun is false or canSendAppBitmaps allows it; the single bar
        // evaluates both calls.
        if (!(AppUtils.getSharedBooleanPref(context, "firstwearrun", true)) | AppUtils.canSendAppBitmaps(context)) {

            int dotDotIndex = messageData.indexOf(":");

            // Requires a colon and more than two characters; the inline example "1:x" has length 3
            // and passes.
            if ((dotDotIndex > -1) & (messageData.length() > 2)) { //make sure message data is correct at least numb 1:x

                // The part before the colon is passed as getAppBitmap's second argument and the
                // part after as its third. A request sent as "com.example:noactivity" passes
                // "com.example" and "noactivity".
                String info = messageData.substring(0, dotDotIndex);
                String pkgName = messageData.substring(dotDotIndex + 1, messageData.length());


                Bitmap tempBitmap = AppUtils.getAppBitmap(context, info, pkgName);

                if (tempBitmap != null) {
                    String image = AppUtils.encodeBitmapWithFormat(tempBitmap, AppUtils.bitmapFormat);

                    // The reply repeats the request text followed by ":data:" and the image, which
                    // is the layout onNewAppBitmap splits; no reply is sent when getAppBitmap
                    // returns null.
                    AppUtils.sendMessage(context, "NewAppBitmap/" + messageData + ":data:" + image);
                }
            }
        }
    }

    void onWidgetListUpdate() {

        AppUtils.updateWidgetList(context, messageData);

    }

    void onRequestTouchAreas() {

        AppUtils.sendTouchAreas(context, "0");

    }

    void onTouchAreasListUpdate() {

        AppUtils.updateTouchAreaList(context, messageData);

    }

    void onOneWidgetData() {

        AppUtils.updateWidgetData(context, messageData);

    }

    void onOneTouchAreaData() {

        AppUtils.updateTouchAreaData(context, messageData);

    }

    void onShowTouchAreas() {

        AppUtils.notifyComponentWithData(context, "TouchAreasService", "Message", "ShowTouchAreas", "data", messageData);

    }

    void onIsEditingTouchAreas() {

        AppUtils.notifyComponentWithData(context, "TouchAreasService", "Message", "isEditingTouchAreas", "data", messageData);


        // Payload "1" keeps the screen on with the argument -1; any other value hands control back
        // to MyApp.manageStayOn.
        if (messageData.equals("1")) {
            MyApp.keepScreenOn(-1);
        } else {
            MyApp.manageStayOn();

        }


    }

    void onNewItemPageSet() {

        PageSet pageSet = new PageSet(context, "", messageData);
        pageSet.saveItems(context);

        AppUtils.onNewPageSet(context, messageData);

    }

    void onNewWebPage() {

        int newwebpageindex = messageData.indexOf(":");
        // Splits at the first colon: the reference before it cannot contain one, while the stored
        // page content after it may.
        String item = messageData.substring(0, newwebpageindex),
                content = messageData.substring(newwebpageindex + 1, messageData.length());

        AppUtils.log(context, actionTag, "newWebPage ref", item);
        AppUtils.log(context, actionTag, "newWebPage data", content);
        AppUtils.putPref(context, "WebPage" + item, content);


    }

    void onUpdateItemPageSet() {

        int newItemPageSetIndex = messageData.indexOf(":");
        String item = messageData.substring(0, newItemPageSetIndex),
                content = messageData.substring(newItemPageSetIndex + 1, messageData.length());

        AppUtils.putPref(context, "ItemPageSet" + item, content);
        AppUtils.onPageSetChanged(context, item);
    }


    void onRequestWeatherForLocation()

    {

        AppUtils.sendWeatherForLocation(context, messageData);

    }

    void onUpdateWeatherData()
    {

        int datadatadata;
        // "::data::" is eight characters long, hence the +8. Example: "home::data::{...}" stores
        // "{...}" under "localweatherhome". This method and the forecast one below write through
        // MyApp.appContext rather than the handler's context.
        datadatadata = messageData.indexOf("::data::");

        String localweatherloc = messageData.substring(0, datadatadata);
        String weatherdata = messageData.substring(datadatadata + 8, messageData.length());

        AppUtils.putPref(MyApp.appContext, "localweather" + localweatherloc, weatherdata);

    }

    void onUpdateForecastWeatherData() {

        int datadatadata;
        datadatadata = messageData.indexOf("::data::");
        String localweatherloc = messageData.substring(0, datadatadata);
        String weatherdata = messageData.substring(datadatadata + 8, messageData.length());

        AppUtils.putPref(MyApp.appContext, "localforecast" + localweatherloc, weatherdata);

        // Unlike the current-weather handler, the forecast handler also notifies
        // AppUtils.onForecastUpdated with the location key.
        AppUtils.onForecastUpdated(context, localweatherloc);
    }

    void onBigBitmap() {


        AppUtils.log(context, actionTag, "BigBitmap MessageData", messageData.substring(0, Math.min(80, messageData.length())));


        // Each chunk carries the fields info, index, indexmax and data. The chunk count is stored
        // under info plus "NbSplit" and each chunk under info plus "Split:" plus its index.
        String info = AppUtils.extractField(messageData, "info"), indextemp = AppUtils.extractField(messageData, "index"), indexmaxtemp = AppUtils.extractField(messageData, "indexmax"), datatemp = AppUtils.extractField(messageData, "data");


        AppUtils.log(context, actionTag, "BigBitmap info", info);
        AppUtils.log(context, actionTag, "BigBitmap indexmax", indexmaxtemp);
        AppUtils.log(context, actionTag, "BigBitmap index", indextemp);

        AppUtils.putPref(context, info + "NbSplit", indexmaxtemp);

        AppUtils.putPref(context, info + "Split:" + indextemp, datatemp);

        String totaldata = "";
        // Reassembly runs only when the chunk whose index equals indexmax arrives; chunks 1 to
        // indexmax are then concatenated from preferences. Example: with indexmax "3", the third
        // chunk joins parts 1, 2 and 3. A chunk not yet stored adds an empty string.
        if (indextemp.equals(indexmaxtemp)) {
            for (int i = 0; i < Integer.parseInt(indexmaxtemp); i++) {
                totaldata = totaldata + AppUtils.getPref(context, info + "Split:" + String.valueOf(i + 1), "");

            }
        }


        // An empty result, either from the early return of the loop condition or from all stored
        // parts being empty, means nothing is opened.
        if (!totaldata.equals("")) {


            if (info.startsWith("webpage")) {

                // "webpage" has seven characters, so substring(7) leaves only the reference after
                // the prefix.
                char charToSkip = 7;
                String ref = info.substring(charToSkip);
                AppUtils.log(context, actionTag, "BigBitmap ref", ref);

                // The joined data and its reference are stored before ShowWebPageBigView opens, so
                // the opened view can read them.
                AppUtils.putPref(context, "BigViewwebpage" + ref, totaldata);

                AppUtils.putPref(context, "WebPageBigViewRef", ref);

                MyApp.openActivityNamed(new String[]{"ShowWebPageBigView"});
            }
        }

    }

    void onBigMessage() {
        MyApp.handleBigMessage(new StringListBox(messageData));
    }

    void onNewAppBitmap() {


        // Expected layout is "package:activity:data:image". The split uses the first ":data:" and
        // then the first colon. Example: "com.example:Main:data:..." gives package "com.example"
        // and activity "Main".
        int dotPosition = messageData.indexOf(":data:");

        String iconInfo = messageData.substring(0, dotPosition);
        String base64imagesource = messageData.substring(dotPosition + 6, messageData.length());


        int upperDotPosition = iconInfo.indexOf(":");
        String pkgName = iconInfo.substring(0, upperDotPosition);
        String activityName = iconInfo.substring(upperDotPosition + 1, iconInfo.length());
        Bitmap bitmap = AppUtils.decodeBitmap(base64imagesource);

        AppUtils.saveAppBitmap(context,pkgName,activityName, bitmap);

        // "noactivity" is the activity part used in onNewNotification's request, so icons fetched
        // that way are reported under the package name and all others under the activity name.
        if(activityName.equals("noactivity")) {
            AppUtils.onAppBitmapUpdated(context, pkgName);
        }
        else
        {
            AppUtils.onAppBitmapUpdated(context, activityName);

        }

    }

    void onNewNotification() {

        AppUtils.putSharedPref(context, "incomingnotification", AppUtils.currentTimeString());
        AppUtils.log(context, actionTag, "incomingnotification", "incomingnotification");

        // The notification is handed to MyApp, saved, and shown before the read flags change, and
        // the NotificationReceived confirmation goes out last.
        WearNotification notification = new WearNotification(messageData);

        MyApp.onIncomingNotification(notification);

        AppUtils.saveNotification(context, notification);

        AppUtils.showNotification(context, notification);

        AppUtils.putBooleanPref(context, "sincelastvisitdone", false);
        AppUtils.putBooleanPref(context, "newnotifreceived", true);

        String timestring = notification.getPackageName();
        AppUtils.getPref(context, timestring + "Bitmap", "");

        // The package name is passed for both the package and the activity argument. When no icon
        // exists, a request ending in ":noactivity" is sent, which returns through
        // onRequestAppBitmap and onNewAppBitmap.
        boolean iconisable = AppUtils.hasAppIcon(context, notification.getPackageName(), notification.getPackageName()); // check if app has it icon; if not, ask the phone to send it

        if (!iconisable) {
            AppUtils.sendMessage(context, "RequestAppBitmap/" + notification.getPackageName() + ":noactivity");
        }

        // The image popup opens only when the notification has an image and showimagepopupenabled
        // is true; the single ampersand evaluates both.
        if (notification.hasImage() & AppUtils.getBooleanPref(context, "showimagepopupenabled", false))

            AppUtils.launchActivityWithExtras(context, NotificationPagerActivity2.class, "notifid", notification.serialize(), "autocloseme", "1");


        AppUtils.setUpdatedNotificationId(context, notification.getSwapId());

        // Echoes the full payload as NotificationReceived, which the sender handles in
        // onNotificationReceived through confirmNotificationReceived.
        AppUtils.sendMessage(context, "NotificationReceived/" + messageData);


    }

    void onNotificationReceived() {

        WearNotification notification = new WearNotification(messageData);

        AppUtils.confirmNotificationReceived(context, notification);


    }

    void onNewContact() {
        LocalContact contact = new LocalContact(messageData);
        AppUtils.saveContact(context, contact);
        AppUtils.log(context, actionTag, "getcontact", contact.getDisplayName());
        // The contact is saved before the confirmation is sent; onContactReceived on the sender
        // side handles that confirmation.
        AppUtils.sendMessage(context, "ContactReceived/" + messageData);
    }

    void onContactReceived() {
        LocalContact contact = new LocalContact(messageData);
        AppUtils.confirmContactReceived(context, contact);

    }

    void onNewContactBitmap() {

        // Contact, icon, folder icon, avatar and generic PNG payloads all use "key:image" split at
        // the first colon, so the key cannot contain a colon. A payload without a colon makes
        // substring throw.
        int contactImageDataSplitIndex = messageData.indexOf(":");
        String info = messageData.substring(0, contactImageDataSplitIndex),
                image = messageData.substring(contactImageDataSplitIndex + 1, messageData.length());
        AppUtils.saveContactBitmap(context, info, AppUtils.decodeBitmap(image));
        AppUtils.onContactBitmapUpdated(context, info);

    }

    void onNewIconBitmap() {

        int avatarDataSplitIndex = messageData.indexOf(":");
        String info = messageData.substring(0, avatarDataSplitIndex),
                image = messageData.substring(avatarDataSplitIndex + 1, messageData.length());
        // The bitmap is saved before onIconUpdated runs, so whatever reacts to the update sees the
        // new image.
        AppUtils.saveIconBitmap(context, info, AppUtils.decodeBitmap(image));
        AppUtils.onIconUpdated(context, info);

    }

    void onNewFolderIconBitmap() {

        int FolderIconDataSplitIndex = messageData.indexOf(":");
        String info = messageData.substring(0, FolderIconDataSplitIndex),
                image = messageData.substring(FolderIconDataSplitIndex + 1, messageData.length());
        AppUtils.saveFolderIconBitmap(context, info, AppUtils.decodeBitmap(image));

        AppUtils.log(context, actionTag, "NewFolderIconBitmap", info);

        AppUtils.onFolderIconUpdated(context, info);

    }

    void onNewAvatarsBitmap() {


        int avatarDataSplitIndex = messageData.indexOf(":");
        String info = messageData.substring(0, avatarDataSplitIndex),
                image = messageData.substring(avatarDataSplitIndex + 1, messageData.length());
        AppUtils.saveAvatarBitmap(context, info, AppUtils.decodeBitmap(image));

        AppUtils.onAvatarUpdated(context, info);

    }

    void onNewAnyPng() {


        int anypngDataSplitIndex = messageData.indexOf(":");
        String info = messageData.substring(0, anypngDataSplitIndex),

                image = messageData.substring(anypngDataSplitIndex + 1, messageData.length());
        AppUtils.saveAnyPngBitmap(context, info,AppUtils.decodeBitmap(image));

        AppUtils.onAnyPngUpdated(context, info);

    }

    void onNewFaceIcon() {


        int faceDataSplitIndex = messageData.indexOf(":");
        String info = messageData.substring(0, faceDataSplitIndex),
                image = messageData.substring(faceDataSplitIndex + 1, messageData.length());

        // The image is decoded and its height logged before the file name is checked; the file is
        // written only after the check passes and the folder exists.
        Bitmap bitmap = AppUtils.decodeBitmap(image);

        AppUtils.logInt(context, actionTag, "icon.size", bitmap.getHeight());
        AppUtils.log(context, actionTag, "filename", info);
        String faceiconpath = context.getString(R.string.watchmakericonspath);

        // The file name comes from the message, so the target path is checked to resolve inside
        // the icon folder. A name such as "../x.png" resolves outside and is rejected.
        if (!isInsideFolder(faceiconpath, faceiconpath + info)) {
            AppUtils.log(context, actionTag, "filename rejected", info);
            return;
        }

        AppUtils.ensureDirectory(context, faceiconpath);
        AppUtils.saveBitmapToFile(bitmap, faceiconpath + info);
    }

    /**
     * Resolves both paths to canonical form, which removes "." and ".." segments, and returns
     * false if either resolution throws IOException.
     */
    private boolean isInsideFolder(String folder, String path) {
        try {
            String base = new File(folder).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            // The separator is appended so that a sibling folder sharing the prefix does not
            // match: base "/a/icons" becomes "/a/icons/", and "/a/icons2/x" fails the test.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    void onNewIconListData() {
        AppUtils.updateIconListData(context, messageData);
    }

    void onNewIconData() {

        // Icon, icon reset and widget reset share the three-argument ItemIcon constructor with
        // false as the last argument, while the touch-area reset builds a SwipeArea instead.
        ItemIcon item = new ItemIcon(context, messageData, false);
        AppUtils.addIcon(context, item);

    }


    void onResetOneIcon() {

        ItemIcon item = new ItemIcon(context, messageData, false);
        AppUtils.resetIcon(context, item);

    }

    void onResetOneWidget() {

        ItemIcon item = new ItemIcon(context, messageData, false);
        AppUtils.resetWidget(context, item);
    }

    void onResetOneTouchArea() {

        SwipeArea item = new SwipeArea(messageData, context);
        AppUtils.resetTouchArea(context, item);
    }

    void onNewItemPanelData() {

        AppUtils.updateItemPanelData(context, messageData);

    }


    private void onLowBattery() {

        try {

            Time now = new Time();
            now.setToNow();
            // When no Lowbattime was stored, the current time is the default, so the first delay
            // is exactly 0 and counts as having no previous request.
            long timemillis = now.toMillis(false), lastlowbatteryrequestsend = prefs.getLong("Lowbattime", timemillis);
            Long timedelay = timemillis - lastlowbatteryrequestsend;


            AppUtils.log(context, actionTag, "LowBatteryDelai", String.valueOf(timedelay));
            // Sends at most one low-battery report every 300000 ms (five minutes). Example: last
            // report at t and now t+200000 gives a delay that is neither above the limit nor zero,
            // so nothing is sent.
            boolean delayExpired = (timedelay > 300000), noPreviousRequest = (timedelay == 0);
            if (delayExpired | noPreviousRequest) {
                // Registering a null receiver for ACTION_BATTERY_CHANGED returns the last sticky
                // battery intent without subscribing; EXTRA_LEVEL falls back to -1 if absent.
                Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
                int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                AppUtils.log(context, actionTag, "settings", String.valueOf(level));
                String ttakecallrequest = String.valueOf(level);
                AppUtils.log(context, actionTag, "LowBatteryRequest", ttakecallrequest);

                AppUtils.sendMessage(context, "LowBatteryRequest/" + ttakecallrequest);


                SharedPreferences.Editor editor = prefs.edit();
                editor.putLong("Lowbattime", timemillis);
                // commit() writes synchronously, so the new timestamp is in place before the next
                // message is handled.
                editor.commit();


            }
        } catch (android.content.ReceiverCallNotAllowedException exception) {
            // registerReceiver throws ReceiverCallNotAllowedException when called from a
            // BroadcastReceiver's context; in that case nothing is sent and the timestamp stays
            // unchanged.
            Log.e("Action", "LowBattery", exception);

        }
    }

    public void onLowBatteryRequest() {

        AppUtils.log(context, actionTag, "LowBatteryRequest", messageData);

        // substring(0, length) returns the full payload, so the level is passed on unchanged as
        // the BatteryLevel extra.
        String ttakecallrequest = messageData.substring(0, messageData.length());
        AppUtils.log(context, actionTag, "LowBatteryRequest", ttakecallrequest);
        Intent i = new Intent(context, SplashScreen.class);
        i.putExtra("Action", "LowBatteryRequest");
        i.putExtra("BatteryLevel", ttakecallrequest);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);

    }


    public void onMediaControl() {

        AppUtils.log(context, actionTag, "MediaControl", messageData);
        // Forwards the command as MediaControlRequest, whose handler calls
        // AppUtils.handleMediaControl where it arrives.
        AppUtils.sendMessage(context, "MediaControlRequest/" + messageData);

    }

    public void onMediaControlVolume() {
        AppUtils.setMediaVolume(context, messageData);
    }

    public void onRingControlVolume() {
        AppUtils.setRingVolume(context, messageData);
    }

    public void onMediaControlRequest() {

        AppUtils.log(context, actionTag, "MediaControlRequest", messageData);
        AppUtils.handleMediaControl(context, messageData);

    }

    public void onMediaControlUpdateArtist() {

        AppUtils.log(context, actionTag, "MediaControl", messageData);
        // Each track field goes into its own shared preference, and a local MediaControl broadcast
        // follows so listeners can re-read them; the album, track and button handlers follow the
        // same order.
        AppUtils.putSharedPref(context, "RemotePlayingArtist", messageData);

        Intent i = new Intent("MediaControl");
        android.support.v4.content.LocalBroadcastManager.getInstance(context).sendBroadcast(i);
    }

    public void onMediaControlUpdateTrack() {

        AppUtils.log(context, actionTag, "MediaControl", messageData);
        AppUtils.putSharedPref(context, "RemotePlayingTrack", messageData);
        Intent i = new Intent("MediaControl");
        android.support.v4.content.LocalBroadcastManager.getInstance(context).sendBroadcast(i);

    }

    public void onMediaControlUpdateAlbum() {

        AppUtils.log(context, actionTag, "MediaControl", messageData);
        AppUtils.putSharedPref(context, "RemotePlayingAlbum", messageData);
        Intent i = new Intent("MediaControl");
        android.support.v4.content.LocalBroadcastManager.getInstance(context).sendBroadcast(i);
    }

    public void onMediaControlUpdateButton() {

        AppUtils.log(context, actionTag, "MediaControlUpdateButton", messageData);
        AppUtils.putSharedPref(context, "RemotePlayingPlayPause", messageData);
        Intent i = new Intent("MediaControl");
        android.support.v4.content.LocalBroadcastManager.getInstance(context).sendBroadcast(i);
    }


    public void onMediaControlUpdate() {

        AppUtils.log(context, actionTag, "MediaControl", "MediaControl");


        MusicTrack playing = AppUtils.getCurrentTrack(context);
        AppUtils.sendMessage(context, "MediaControlUpdateTrack/" + playing.getTrack());
        AppUtils.sendMessage(context, "MediaControlUpdateAlbum/" + playing.getAlbum());
        AppUtils.sendMessage(context, "MediaControlUpdateArtist/" + playing.getArtist());
        // Sends track, album, artist and then the button label, which is "Pause" while the player
        // reports playing and "Play" otherwise; each arrives at one of the update handlers above.
        AppUtils.sendMessage(context, "MediaControlUpdateButton/" + (playing.isPlaying() ? "Pause" : "Play"));

    }


    private void onTakeCall() {

        AppUtils.sendMessage(context, "TakeCallRequest");


    }

    private void onTakeCallRequest() {

        AppUtils.log(context, actionTag, "TakeCallRequest", "TakeCallRequest");

        // Simulates a headset hook press as a key-down and a key-up media-button broadcast.
        // sendOrderedBroadcast with a permission delivers only to receivers holding
        // CALL_PRIVILEGED.
        Intent buttonDown = new Intent(Intent.ACTION_MEDIA_BUTTON);
        buttonDown.putExtra(Intent.EXTRA_KEY_EVENT,

                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
        context.sendOrderedBroadcast(buttonDown, "android.permission.CALL_PRIVILEGED");

        Intent buttonUp = new Intent(Intent.ACTION_MEDIA_BUTTON);
        buttonUp.putExtra(Intent.EXTRA_KEY_EVENT,

                new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
        context.sendOrderedBroadcast(buttonUp, "android.permission.CALL_PRIVILEGED");

    }


    private void onTakeCallLoud() {

        AppUtils.sendMessage(context, "TakeCallLoudRequest");


    }

    private void onTakeCallLoudRequest() {

        AppUtils.log(context, actionTag, "TakeCallLoudRequest", "TakeCallLoudRequest");
        Intent buttonDown = new Intent(Intent.ACTION_MEDIA_BUTTON);
        buttonDown.putExtra(Intent.EXTRA_KEY_EVENT,

                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
        context.sendOrderedBroadcast(buttonDown, "android.permission.CALL_PRIVILEGED");

        Intent buttonUp = new Intent(Intent.ACTION_MEDIA_BUTTON);
        buttonUp.putExtra(Intent.EXTRA_KEY_EVENT,

                new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
        context.sendOrderedBroadcast(buttonUp, "android.permission.CALL_PRIVILEGED");


        // After the same key press as onTakeCallRequest, the audio mode is set to in-call and the
        // speakerphone turned on.
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        audioManager.setMode(AudioManager.MODE_IN_CALL);
        audioManager.setSpeakerphoneOn(true);


    }

    private void onSetLoudOff() {

        AppUtils.sendMessage(context, "SetLoudOffRequest");


    }

    private void onSetLoudOffRequest() {

        AppUtils.log(context, actionTag, "SetLoudOffRequest", "SetLoudOffRequest");


        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        // The mode is switched to MODE_IN_CALL before the speakerphone change, and the other
        // speaker and microphone handlers follow the same order.
        audioManager.setMode(AudioManager.MODE_IN_CALL);
        audioManager.setSpeakerphoneOn(false);


    }

    private void onSetLoud() {

        AppUtils.sendMessage(context, "SetLoudRequest");


    }

    private void onSetLoudRequest() {


        AppUtils.log(context, actionTag, "SetLoudRequest", "SetLoudRequest");

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        audioManager.setMode(AudioManager.MODE_IN_CALL);
        audioManager.setSpeakerphoneOn(true);


    }

    private void onSetMicOff() {

        AppUtils.sendMessage(context, "SetMicOffRequest");


    }

    private void onSetMicOffRequest() {

        AppUtils.log(context, actionTag, "SetMicOffRequest", "SetMicOffRequest");

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        audioManager.setMode(AudioManager.MODE_IN_CALL);
        // Mutes the microphone, while onSetMicOnRequest reverses this with false; both set
        // MODE_IN_CALL first.
        audioManager.setMicrophoneMute(true);


    }

    private void onSetMicOn() {

        AppUtils.sendMessage(context, "SetMicOnRequest");


    }

    private void onSetMicOnRequest() {

        AppUtils.log(context, actionTag, "SetMicOnRequest", "SetMicOnRequest");

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        audioManager.setMode(AudioManager.MODE_IN_CALL);
        audioManager.setMicrophoneMute(false);


    }


    private void onRejectCall() {
        AppUtils.log(context, actionTag, "Action", "RejectCall");

        AppUtils.sendMessage(context, "RejectCallRequest");


    }

    private void onRejectCallRequest() {


        AppUtils.log(context, actionTag, "RejectCallRequest", "RejectCallRequest");

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // Java reflection to gain access to TelephonyManager's
            // ITelephony getter
            Class c = Class.forName(tm.getClass().getName());
            Method m = c.getDeclaredMethod("getITelephony");
            m.setAccessible(true);
            com.android.internal.telephony.ITelephony telephonyService = (com.android.internal.telephony.ITelephony) m.invoke(tm); // Get the internal ITelephony object
            telephonyService.endCall();


        } catch (Exception | NoSuchMethodError e) {
            // Many things can go wrong with reflection calls

            System.out.println("error on end call : " + e.getMessage());
            // Any exception or NoSuchMethodError from the reflective calls is printed and
            // swallowed, so a failed end-call leaves the call running without telling the sender.
            e.printStackTrace();
        }


    }

    public void onFindMyPhone() {

        AppUtils.findMyPhone(context, messageData);
    }

    public void onOLinkFindMyPhone() {


        // Sets donotshowclockatstartup before SplashScreen starts with the FindMyPhoneReply
        // action.
        AppUtils.putSharedBooleanPref(context, "donotshowclockatstartup", true);

        AppUtils.log(context, actionTag, "FindMyPhoneReply", "FindMyPhoneReply");

        final Intent i2 = new Intent(context, SplashScreen.class);
        i2.putExtra("Action", "FindMyPhoneReply");

        i2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i2);
    }


    public void onBatteryLevel() {

        // Starts the battery round trip: BatteryLevelRequest is handled by onBatteryLevelRequest,
        // which replies with BatteryLevelReceived and the level, shown by onBatteryLevelReceived.
        AppUtils.putSharedBooleanPref(context, "sendconfirmation", true);

        AppUtils.sendMessage(context, "BatteryLevelRequest");

    }


    public void onBatteryLevelRequest() {


        try {

            AppUtils.log(context, actionTag, "BatteryLevelRequest", "BatteryLevelRequest");

            // Same sticky battery read as onLowBattery; a level of -1 means the extra was absent.
            // A RuntimeException, including ReceiverCallNotAllowedException, is logged and no
            // reply is sent.
            Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            AppUtils.log(context, actionTag, "settings", String.valueOf(level));

            AppUtils.sendMessage(context, "BatteryLevelReceived/" + String.valueOf(level));


        } catch (RuntimeException e) {
            Log.e("BatteryLevelRequest", "error info", e);


        }
    }


    public void onBatteryLevelReceived() {
        AppUtils.log(context, actionTag, "BatteryLevelReceived", messageData);

        // The payload is passed unchanged as the BatteryLevel extra to SplashScreen with the
        // BatteryLevel action; FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an
        // activity.
        String ttakecallrequest = messageData.substring(0, messageData.length());
        AppUtils.log(context, actionTag, "BatteryLevelReceived", ttakecallrequest);
        Intent i = new Intent(context, SplashScreen.class);
        i.putExtra("Action", "BatteryLevel");
        i.putExtra("BatteryLevel", ttakecallrequest);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

}
