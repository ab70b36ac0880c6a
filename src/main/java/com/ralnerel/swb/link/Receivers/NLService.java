/*
 * Listens for posted notifications, pulls a title, text, contact names and images from each
 * notification's extras, and rebroadcasts them as an intent limited to this app's own package.
 * Images are downscaled when both sides exceed the configured maximum, encoded, and stored through
 * MyApp setters, while the intent carries only a "1" flag for each. The last title/text per
 * package is kept in preferences, so a notification is broadcast only when that pair changes, a
 * big picture is present, or the image marker is set. The title and text fields are reset at the
 * start of each callback and later read by handleMediaBitmap, so that helper must run after they
 * are filled.
 */
package com.ralnerel.swb.link.Receivers;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.ralnerel.swb.link.items.MusicTrack;
import com.ralnerel.swb.link.notifications.LocalContact;
import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.EventTracker;
import com.ralnerel.swb.smartwearapp.MyApp;
import com.ralnerel.swb.smartwearapp.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class NLService extends NotificationListenerService {
	private static String TAG = "NLService";
    private String className = getClass().getSimpleName();
    private NotificationCommandReceiver notificationReceiver;
    Context context;
    Intent broadcastIntent;
    String title, text;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // The receiver gets this service so incoming commands can act on it; it is registered here
        // for the single action and unregistered in onDestroy.
        notificationReceiver = new NotificationCommandReceiver(this);
        IntentFilter foI = new IntentFilter();
        foI.addAction("com.ralnerel.swapps.link.NOTIFICATION_LISTENER_SERVICE");
        registerReceiver(notificationReceiver, foI);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered;
        // that case is only logged so shutdown continues.
        try{
            unregisterReceiver(notificationReceiver);
        }catch(IllegalArgumentException ex){
            AppUtils.logEvent(context, TAG, "nlservicereciver", "error");
        }
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
    	// These fields outlive a single callback, so they are cleared here; otherwise a
    	// notification lacking a title or text would reuse the previous one's values.
    	title = "";
    	text = "";
        String pack = sbn.getPackageName();
        // Diagnostic string that later steps extend with the big title, summary and each text
        // line.
        String ticker = "id:"+sbn.getId()+"ticker:"+sbn.getNotification().tickerText +"app:"+sbn.getPackageName();

        AppUtils.logEvent(context, TAG, "onNotificationPosted", "**********  onNotificationPosted");
        AppUtils.logEvent(context, TAG, "Notif info", "ID :" + sbn.getId() + "t" + sbn.getNotification().tickerText + "t" + sbn.getPackageName());
               
        broadcastIntent = new Intent("com.ralnerel.swapps.link.NOTIFICATION_LISTENER");
        // Setting the package limits delivery to receivers inside this app.
        broadcastIntent.setPackage(getPackageName());
        broadcastIntent.putExtra("notification_packageName", pack);

        Notification n=sbn.getNotification();
        Bundle b;
        b = n.extras;
        /**
         * map contains key/val pairs of metadata created by developers via styles extension ie Notification.BigTextStyle
         * 
         */
        AppUtils.logInt(context, TAG, "build/intermediates/exploded-aar/com.google.android.gms/play-services-basement/8.1.0/res/color", 0);
        // Contact display names found through the people extra, joined with ";", or "" when none
        // resolve.
        String extraPeople = extractPeople(b);
        broadcastIntent.putExtra("contactname", extraPeople);


        CharSequence ss = b.getCharSequence(Notification.EXTRA_TITLE);
        if (ss != null) {
            AppUtils.logEvent(context, TAG, "notificationTitle", ss.toString());
            // Only a non-empty title replaces the cleared value.
            if (!ss.equals("")) {
                title = ss.toString();
            }
        }


        context.getString(R.string.settings2path);
        Bitmap notificationExtraPic = (Bitmap) b.getParcelable(Notification.EXTRA_PICTURE);
        AppUtils.logBoolean(context, TAG, "notificationExtraPic", notificationExtraPic != null);
        if (notificationExtraPic != null) {
            String picstr;
            // Scaling happens only when both height and width exceed the maximum, because the
            // operator is a bitwise AND of the two tests; with a maximum of 100, a 200x80 picture
            // is encoded at full size.
            if ((notificationExtraPic.getHeight() > context.getResources().getInteger(R.integer.contactphotomaxsize)) & (notificationExtraPic.getWidth() > context.getResources().getInteger(R.integer.contactphotomaxsize))) {
                Bitmap scaledBitmap = AppUtils.scaleBitmap(notificationExtraPic, context.getResources().getInteger(R.integer.contactphotomaxsize), context.getResources().getInteger(R.integer.contactphotomaxsize));
                picstr = AppUtils.encodeBitmap(scaledBitmap, 70);
            } else {
                picstr = AppUtils.encodeBitmap(notificationExtraPic, 70);
            }

            // The intent carries only the flag; the encoded image is kept in MyApp, so a receiver
            // must fetch it from there. The big picture is encoded at quality 70, the large icon
            // below at 60.
            broadcastIntent.putExtra("EXTRA_PICTURE", "1");
            MyApp.setNotificationPicture(picstr);
        }
        
        Object largeIcon = b.getParcelable(Notification.EXTRA_LARGE_ICON);
        // The large icon extra may hold either an Icon, which is loaded into a drawable and
        // converted, or a Bitmap, which is cast directly.
        Bitmap notificationLargeIcon = largeIcon instanceof Icon ? AppUtils.drawableToBitmap(((Icon) largeIcon).loadDrawable(context)) : (Bitmap) largeIcon;
        AppUtils.logBoolean(context, TAG, "notificationLargeIcon", notificationLargeIcon != null);
        if (notificationLargeIcon != null) {
            String picstr;
            if ((notificationLargeIcon.getHeight()>context.getResources().getInteger(R.integer.contactphotomaxsize)) & (notificationLargeIcon.getWidth()>context.getResources().getInteger(R.integer.contactphotomaxsize))){
                Bitmap scaledBitmap = AppUtils.scaleBitmap(notificationLargeIcon, context.getResources().getInteger(R.integer.contactphotomaxsize), context.getResources().getInteger(R.integer.contactphotomaxsize));
                picstr = AppUtils.encodeBitmap(scaledBitmap, 60);
        	}else{
        		picstr = AppUtils.encodeBitmap(notificationLargeIcon, 60);
        	}
            
            broadcastIntent.putExtra("EXTRA_LARGE_ICON", "1");
            MyApp.setNotificationLargeIcon(picstr);
        }

        int icon = b.getInt(Notification.EXTRA_SMALL_ICON);
        // The resource id is decoded against this app's own resources; the resulting bitmap is
        // used only in the log line that follows.
        Bitmap notificationSmallIcon = BitmapFactory.decodeResource(context.getResources(), icon);

        AppUtils.logBoolean(context, TAG, "EXTRA_SMALL_ICON", notificationSmallIcon != null);

        ss = b.getCharSequence(Notification.EXTRA_TITLE_BIG);
        if (ss != null) {
            AppUtils.logEvent(context, TAG, "EXTRA_TITLE_BIG", ss.toString());
        }
        if (ss != null) {
            ticker += "title:"+ss.toString();
        }

        ss = b.getCharSequence(Notification.EXTRA_SUMMARY_TEXT);
        if (ss != null) {
            AppUtils.logEvent(context, TAG, "EXTRA_SUMMARY_TEXT", ss.toString());
        }
        if (ss != null) {
            ticker += "summary:"+ss.toString();
        }


        // Text lines from an expanded, list-style notification; the first non-empty line becomes
        // the text, then package-specific rules may split it into sender and message.
        CharSequence[] ssa = b.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
        if (ssa != null) {
            for (int i = 0; i < ssa.length; i++) {
                AppUtils.logEvent(context, TAG, "EXTRA_TEXT_LINES " + String.valueOf(i), ssa[i].toString());
                ticker += "extra"+String.valueOf(i)+":"+ssa[i].toString();
            }
            if (ssa.length > 0 && !ssa[0].equals("")) {
                text = ssa[0].toString();
            }
            if (pack.equals("com.google.android.apps.plus")) {
                // The split drops only the separator, so "Team: hi" gives title "Team" and text "
                // hi" with its leading space.
                int doublepoint = text.indexOf(":");
                if (doublepoint != -1) {
                    title = text.substring(0, doublepoint);
                    text = text.substring(doublepoint + 1);
                }
            }
            if (pack.equals("com.google.android.talk") | pack.equals("com.android.email")) {
                // Three spaces mark the boundary, hence the skip of three characters; the single
                // bar evaluates both package tests and acts as a logical OR.
                int doublepoint = text.indexOf("   ");
                if (doublepoint != -1) {
                    title = text.substring(0, doublepoint);
                    text = text.substring(doublepoint + 3);
                }
            }
            // One package appears in both this check and the one above, so its text can be split
            // twice, the second time on text already cut by the first.
            if (pack.equals("com.google.android.talk") | pack.equals("com.cloudmagic.mail")) {
                int doublepoint = text.indexOf(" - ");
                if (doublepoint != -1) {
                    title = text.substring(0, doublepoint);
                    text = text.substring(doublepoint + 3);
                }
            }
            if (pack.equals("com.whatsapp")) {
                // For this package the last line, not the first, is taken and split at ": ",
                // dropping both characters.
                if (ssa.length > 0) {
                    text = ssa[ssa.length - 1].toString();
                    int doublepoint = text.indexOf(": ");
                    if (doublepoint != -1) {
                        title = text.substring(0, doublepoint);
                        text = text.substring(doublepoint + 2);
                    }
                } else {
                    int doublepoint = text.indexOf(": ");
                    if (doublepoint != -1) {
                        title = text.substring(0, doublepoint);
                        text = text.substring(doublepoint + 2);
                    }
                }
            }
        } 
        ss = b.getCharSequence(Notification.EXTRA_INFO_TEXT);
        if (ss != null) {
            AppUtils.logEvent(context, TAG, "EXTRA_INFO_TEXT", ss.toString());
        }

        icon = b.getInt(Notification.EXTRA_SMALL_ICON);

        // A non-empty main text extra overrides whatever the text-line rules produced.
        ss = b.getCharSequence(Notification.EXTRA_TEXT);
        if (ss != null) {
            AppUtils.logEvent(context, TAG, "notificationText", ss.toString());
            if (!ss.equals("")) {
                text = ss.toString();
                if (pack.equals("com.google.android.talk")) {
                    // For this package only the last line is kept, so "a\nb" becomes "b".
                    String[] bits = text.split("\n");
                    text = bits[bits.length - 1];
                }
            }
        }

        ss = b.getCharSequence(Notification.EXTRA_SUB_TEXT);
        // An image-only message is replaced by a marker string, which routes it to the picture
        // runnable further down instead of the plain broadcast.
        if (pack.equals("com.whatsapp") && (text.equals("Image") | text.equals("Picture") )){
            text = "whatsappimage";
        }
        // handleMediaBitmap compares against the title and text fields, so it must follow their
        // final assignment.
        if (notificationLargeIcon != null) {
            handleMediaBitmap(notificationLargeIcon);
        }

        AppUtils.logEvent(context, TAG, "lastnotifromapp" + pack, AppUtils.getPrefString(context, "lastnotifromapp" + pack, ""));
        AppUtils.logEvent(context, TAG, "titre + / + texte", title + "/" + text);
        AppUtils.logBoolean(context, TAG, "test", (notificationExtraPic != null) | !AppUtils.getPrefString(context, "lastnotifromapp" + pack, "").equals(title + "/" + text) | text.equals("whatsappimage"));
        // Duplicate filter keyed per package: if the stored value already equals "A/B" for the
        // same title A and text B, nothing is sent, unless a big picture is attached or the text
        // is the image marker.
        if ((notificationExtraPic != null) | !AppUtils.getPrefString(context, "lastnotifromapp" + pack, "").equals(title + "/" + text) | text.equals("whatsappimage")) {
            AppUtils.setPrefString(context, "lastnotifromapp" + pack, title + "/" + text);
            // The pair and its timestamp are stored before sending, so the next identical post
            // from this package is filtered.
            AppUtils.setPrefString(context, "lastnotifromapptime" + pack, AppUtils.currentTimestamp());
            String listapp = AppUtils.getVibrateSelection(context);
            // The marker path hands the vibrate list and package to NotificationPictureRunnable on
            // a new thread and sends no broadcast here; the normal path may first request a
            // vibration when the package is in the vibrate selection and the extra-vibrate setting
            // is on.
            if (!text.equals("whatsappimage")) {
                if (listapp.contains(pack) & AppUtils.getPrefBoolean(context, "addvibrateenabled", false)) {
                    AppUtils.sendCommand(context, "DoVibrate");
                }
                broadcastIntent.putExtra("notification_Title", title);
                broadcastIntent.putExtra("notification_Text", text);
                sendBroadcast(broadcastIntent);
            } else {
                Thread t = new Thread(new NotificationPictureRunnable(this, listapp, pack));
                t.start();
            }
        }
        AppUtils.logEvent(context, TAG, "contactname test", extraPeople);
        // WEAR COMPATIBILITY START
        if (AppUtils.getSettingBoolean("replytonotifenabled", false)) {
        	// Bundle of wearable extensions; its "actions" list is what gets stored for replying.
        	Bundle wb = n.extras.getBundle("android.wearable.EXTENSIONS");
        	AppUtils.logFlag("NLService", "wb != null", wb != null);
        	
        	if(wb != null){
                Boolean ultraDarkOn = AppUtils.getPrefBoolean(context, "ultradarkonswitch", false);
                Boolean ultraDarkOff = AppUtils.getPrefBoolean(context, "ultradarkoffswitch", false);
                Boolean ultraDarkNotif = AppUtils.getPrefBoolean(context, "ultradarknotifswitch", false);

                // The "incomingnotification" command is sent only when at least one of the two
                // ultra-dark switches is on and the notification switch is also on.
                if ((ultraDarkOn | ultraDarkOff) & ultraDarkNotif) {
                    AppUtils.sendCommand(context, "incomingnotification");
                }

	        	List<Notification.Action> actions = wb.getParcelableArrayList("actions");
	        	AppUtils.logFlag(TAG, "q.notnull", EventTracker.isNotNull((Object) actions));
	        	if (EventTracker.isNotNull((Object) actions)) {
	        		AppUtils.logEvent(context, TAG, "titre", wb.toString());
					AppUtils.logMessage(TAG, "titre", title);
	                AppUtils.logMessage(TAG, "contactname", extraPeople);
	                AppUtils.logMessage(TAG, "texte", text);
	                // A resolved contact name is preferred over the title as the sender stored
	                // with the bundle.
	                MyApp.addBundle(pack, (!extraPeople.equals("")) ? extraPeople : title, text, wb);
	                AppUtils.logEvent(context, TAG, "intent added", pack + " " + title + " " + text);

					AppUtils.logEvent(context, TAG, " wb.toString()", wb.toString());
	        	}
        	}else{
				AppUtils.logEvent(context, TAG, "intent not added", pack);
			}
        }else{
            AppUtils.logMessage("NLService", "replytonotifenabled", "disabled");

        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
    }
    
    /**
     * Only the string-array form of the people extra feeds the result: each entry is parsed as a
     * URI and its second-to-last path segment is looked up as a contact, so segments [a, b, c]
     * look up "b" and entries with fewer than two segments are skipped. The later forms are read
     * only to log their sizes.
     */
    private String extractPeople(Bundle b){
        String res = "";
	    AppUtils.logEvent(context, TAG, "getExtraPeople", "getExtraPeople");
        String[] extraPeople = b.getStringArray(Notification.EXTRA_PEOPLE);
        if (extraPeople != null){
            AppUtils.logInt(context, TAG, "people.size 1", extraPeople.length);
        	for (int i = 0; i < extraPeople.length; i ++){
        		AppUtils.logEvent(context, TAG, "people", extraPeople[i]);
                Uri uri = AppUtils.parseUri(extraPeople[i]);
                List<String> pathSegments = uri.getPathSegments();
                if (pathSegments.size() < 2) {
                    continue;
                }
                String path = pathSegments.get(pathSegments.size() - 2);
                AppUtils.logEvent(context, TAG, "people id", path);
                LocalContact ll = AppUtils.findContact(context, path);
                if (ll != null){
                    res = AppUtils.appendWithSeparator(res, ";", ll.getDisplayName());
                    AppUtils.logEvent(context, TAG, "people name", ll.getDisplayName());
                }
        	}
        }
        
        // narr receives each later form in turn, but only its length is logged.
        ArrayList<String> extraPeople2 = b.getStringArrayList(Notification.EXTRA_PEOPLE);
        String[] narr;
        if (extraPeople2 != null){
        	narr = extraPeople2.toArray(new String[0]);
        	AppUtils.logInt(context, TAG, "people.size 2", narr.length);
        }
        
        String extraPeople3 = b.getString(Notification.EXTRA_PEOPLE);
        if (extraPeople3 != null){
	        String[] o = { extraPeople3};
	        narr = o;
	        AppUtils.logInt(context, TAG, "people.size 3", narr.length);        	
        }
        
        char[] extraPeople4 = b.getCharArray(Notification.EXTRA_PEOPLE);
        if (extraPeople4 != null){
	        String[] o = { new String(extraPeople4)};
	        narr = o;
	        AppUtils.logInt(context, TAG, "people.size 4", narr.length);        	
        }
        
        CharSequence extraPeople5 = b.getCharSequence(Notification.EXTRA_PEOPLE);
        if (extraPeople5 != null){
	        String[] o = { extraPeople5.toString()};
	        narr = o;
	        AppUtils.logInt(context, TAG, "people.size 5", narr.length);        	
        }
        
        CharSequence[] extraPeople6 = b.getCharSequenceArray(Notification.EXTRA_PEOPLE);
        if (extraPeople6 != null){
        	String[] narr2 = new String[extraPeople6.length];
	    	for (int i=0;i<narr2.length;i++){
	    		narr2[i]=extraPeople6[i].toString();
	    	}
            AppUtils.logInt(context, TAG, "people.size 6", narr2.length);
	    	for (int i = 0; i < narr2.length; i ++){
        		AppUtils.logEvent(context, TAG, "people", narr2[i]);
        	}
        }
        
        ArrayList<CharSequence> extraPeople7 = b.getCharSequenceArrayList(Notification.EXTRA_PEOPLE);
        if (extraPeople7 != null){
        	String[] narr2 = new String[extraPeople7.size()];
	    	for (int i=0;i<narr2.length;i++){
	    		narr2[i]=extraPeople7.get(i).toString();
	    	}
            AppUtils.logInt(context, TAG, "people.size 7", narr2.length);
        }
        return res;
    }
    
    /**
     * Saves and shows the large icon as track artwork when the current track matches this
     * notification, meaning the artist equals the text field and the track equals the title field.
     */
    private void handleMediaBitmap(Bitmap notificationLargeIcon) {
        AppUtils.logLong(context, "NLService", "MediaplayerstartedTime", AppUtils.getElapsedTime(context, "MediaplayerstartedTime"));
        // the time check is evaluated but always passes
        if ((AppUtils.getElapsedTime(context, "MediaplayerstartedTime") < 10 * 60 * 1000) | true){
            MusicTrack play = AppUtils.getCurrentTrack(context);
            // The && stops at a null track before either equals call; the bitwise & between the
            // two comparisons binds tighter, so both are checked together.
            if ((play != null) && play.getArtist().equals(text) & play.getTrack().equals(title)) {
                AppUtils.saveTrackArtwork(context, play, notificationLargeIcon);
                AppUtils.updateArtwork(context, notificationLargeIcon);
            }
        }
    }
}
