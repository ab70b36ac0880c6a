/*
 * Shows a round on-screen keyboard in which text is entered by touches on a ring. A tap picks the
 * key group nearest its angle, horizontal swipes delete a character or add a space, and vertical
 * swipes cycle through key sets. setupView builds the prediction engine, the layouts, the key
 * wheels and an emoticon pager. Touch listeners feed handleDrag and handleRelease, which work on
 * static state: the gesture start, ring size, current wheel and send message view. Option buttons
 * and suggestions arrive as broadcasts through IntentReceiver and act on the view that showContent
 * installs.
 */
package com.ralnerel.swb.link.Overlay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.MyApp;
import com.ralnerel.swb.smartwearapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Most gesture and key state is static, so every instance shares the start point, key wheels,
 * current wheel and send message view.
 */
public class KeyboardOverlay extends OverlayWindowView{
    private com.ralnerel.swb.link.anysoftkeyboard.engine.dictionary.DictionaryBuilder dictionaryInfo;
    private com.anysoftkeyboard.a.a.d keyboardBuilder = new com.anysoftkeyboard.a.a.d();
    private com.anysoftkeyboard.a.a.c keyboardInfo;
    private SharedPreferences preferences;
    /**
     * The wheel that taps are matched against; updateCurrentKey takes it from alphaKeys or numKeys
     * according to keyboardType and the matching index.
     */
    static com.ralnerel.swb.link.items.KeyWheel currentKeys;
    /**
     * Prediction engine used by the static isWordKnown and getSuggestions; it stays null until
     * initKeyboard runs from setupView.
     */
    static com.ralnerel.swb.link.anysoftkeyboard.engine.KeyboardManager keyboardManager;
    com.ralnerel.swb.link.anysoftkeyboard.settings.KeyboardSettings settings;
    /**
     * keyboardLayout holds the alpha wheel and keyboardLayout2 holds the num wheel; showType makes
     * one of them visible and hides the other.
     */
    static RelativeLayout keyboardLayout,keyboardLayout2;
    RelativeLayout contentLayout;
    LinearLayout emoticonLayout;
    String action,data;
    /**
     * Pager page views currently attached, keyed by page position; instantiateItem fills it and
     * destroyItem removes entries.
     */
    SparseArray viewCache;
    PagerAdapter pagerAdapter;
    android.support.v4.view.ViewPager pager;
    int pagerPosition;
    /**
     * Taken from the service's static instance at construction, and read again from the service in
     * onInflateView.
     */
    Context context = WidgetsService.instance;
    Context appContext;
    Activity activity;
    /**
     * Wheel cycles for each type; index 0 is shown first and nextKey steps through the list,
     * wrapping back to 0.
     */
    static  ArrayList alphaKeys = new ArrayList();
    static  ArrayList numKeys = new ArrayList();
    /**
     * Name of the content view shown by showContent, or empty when none is shown; sendText appends
     * only while it is "sendmessage".
     */
    String activeType = "";
    /**
     * Id of the last handled broadcast; IntentReceiver compares against it to skip repeats.
     */
    String lastIntentId = "";
    static com.ralnerel.swb.link.Views.SendMessageView sendMessageView;
    /**
     * startX and startY hold the raw position where a gesture began, and a startX of 0 means no
     * gesture is in progress, which handleTouch, handleDrag and RingTouchListener all test.
     * ringSize is the ring's width in pixels, and ringAngle is the last angle getRingAngle
     * computed.
     */
    static float startX, startY, ringSize, ringAngle;
    /**
     * Set by showType; for "emoticones" updateCurrentKey and nextKey match no case, so the current
     * wheel stays as it was.
     */
    static String keyboardType = "alpha";
    static Boolean shown = false;
    /**
     * Also the IntentFilter action the receiver is registered for, so broadcasts must use this
     * action to reach the overlay.
     */
    static String TAG = "SlideKeyboardView";
    ArrayList pageViews = new ArrayList();
    private BroadcastReceiver messageReceiver = new IntentReceiver(this);
    /**
     * Positions within alphaKeys and numKeys of the wheel shown now.
     */
    static int alphaIndex=0,numIndex=0;
    /**
     * Registration uses the context field (WidgetsService.instance) rather than the context
     * argument; onClosed unregisters with the same field.
     */
    public KeyboardOverlay(WidgetsService context, Activity activity) {
        super(context, R.layout.round_keyboard_layout,1);
        this.activity = activity;
        AppUtils.log(this.context, TAG, "create", "create");
        android.support.v4.content.LocalBroadcastManager.getInstance(this.context).registerReceiver(messageReceiver,
                new IntentFilter(TAG));
    }
    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getLayoutGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected void onInflateView() {
        // Runs on each inflation and refreshes the contexts and activity from the service and
        // application statics, replacing the activity given to the constructor.
        this.context = WidgetsService.instance;
        this.appContext = MyApp.appInstance;
        this.activity = WidgetsService.activity;
        TAG = "SlideKeyboardView";
        AppUtils.log(this.context, TAG, "onInflateView", "onInflateView");

    }

    /**
     * Builds everything the overlay uses, in order: the prediction engine, the ring size, the
     * layouts and wheels, the touch area, then the emoticon pager. It looks views up by id, so it
     * must follow inflation, and touches and options read the static fields it sets.
     */
    public void setupView() {
        initKeyboard();
        RelativeLayout rootView = (RelativeLayout) findViewById(R.id.root);

        // The screen width serves as the ring's diameter; isPointInRing and getRingAngle place the
        // centre at ringSize / 2 on both axes.
        ringSize = AppUtils.getScreenWidth(context);

            // When isMoto360 is true the root is fixed at 320 by 320 pixels, while ringSize stays
            // the screen width for the hit tests.
            if (AppUtils.isMoto360()) {
                rootView.getLayoutParams().width = 320;
                rootView.getLayoutParams().height = 320;
            } else {
                rootView.getLayoutParams().width = (int) (ringSize);
                rootView.getLayoutParams().height = (int) (ringSize);
            }


        AppUtils.log(this.context, TAG, "setView", "setView");

        keyboardLayout = (RelativeLayout) findViewById(R.id.keyboard);
        keyboardLayout2 = (RelativeLayout) findViewById(R.id.keyboard2);
        // Hidden here; addKeyboards ends with showType("alpha"), which makes it visible again.
        keyboardLayout.setVisibility(View.GONE);
        contentLayout = (RelativeLayout) findViewById(R.id.content);
        emoticonLayout = (LinearLayout) findViewById(R.id.emoticones);

        AppUtils.logValue(context, TAG, "width", ringSize);
        ImageView ring = (ImageView) findViewById(R.id.ring);
        if(AppUtils.isMoto360()) {
            ring.setImageBitmap(com.ralnerel.swb.smartwearapp.AppUtils.tintBitmap(context,com.ralnerel.swb.smartwearapp.AppUtils.getDrawableBitmap(context, "keyboardring360"), Color.DKGRAY));
        } else {
            ring.setImageBitmap(com.ralnerel.swb.smartwearapp.AppUtils.tintBitmap(context,com.ralnerel.swb.smartwearapp.AppUtils.getDrawableBitmap(context, "keyboardring"), Color.DKGRAY));
        }
        ring.setAlpha(0.8f);
        // Needs keyboardLayout and keyboardLayout2 found above, because it adds the first wheel of
        // each.
        addKeyboards();

        RelativeLayout touchArea = (RelativeLayout) findViewById(R.id.touch);
        touchArea.setOnTouchListener(new RingTouchListener(this));


        ImageView closeView = (ImageView) findViewById(R.id.closeemoticons);
        closeView.setImageBitmap(AppUtils.getIconBitmap(context, "clear"));
        closeView.setOnClickListener(new CloseClickListener(this));
        // Thirteen emoticon pages, numbered 0 to 12, become the pager's pages through
        // KeyboardPagerAdapter.getCount.
        for (int i = 0; i < 13; i++) {
            pageViews.add(new com.ralnerel.swb.link.Views.EmoticonsView(context, i));

        }


        // Created before the adapter is set, because attaching the adapter lets the pager
        // instantiate pages into this cache.
        viewCache = new SparseArray<View>();
        pagerPosition = 4;
        pagerAdapter = new KeyboardPagerAdapter(this);

        pager = (ViewPager) findViewById(R.id.pager);


        pager.setAdapter(pagerAdapter);

        pager.setCurrentItem(0);
        pager.setOnClickListener(new ViewClickListener(this));
        pager.setOnPageChangeListener(new PageChangeListener(this));
    }

    /**
     * Writes the static flag that handleTouch checks, so the change applies to every instance.
     */
    public void setShown(Boolean shown){
        this.shown=shown;
    }

    /**
     * Rebuilds both wheel cycles from scratch. It clears the lists and indices, adds "alpha" then
     * "ALPHA" to alphaKeys and "num" then "symb" to numKeys, shows the first wheel of each, and
     * selects the alpha type.
     */
    private void addKeyboards() {
        alphaKeys.clear();
        numKeys.clear();
        alphaIndex = 0;
        numIndex = 0;
        alphaKeys.add(new com.ralnerel.swb.link.items.KeyWheel(context,"alpha"));
        alphaKeys.add(new com.ralnerel.swb.link.items.KeyWheel(context,"ALPHA"));
        keyboardLayout.addView(((com.ralnerel.swb.link.items.KeyWheel) alphaKeys.get(0)).getLayout(context));

        numKeys.add(new com.ralnerel.swb.link.items.KeyWheel(context,"num"));
        numKeys.add(new com.ralnerel.swb.link.items.KeyWheel(context,"symb"));
        keyboardLayout2.addView(((com.ralnerel.swb.link.items.KeyWheel) numKeys.get(0)).getLayout(context));

        showType("alpha");
    }

    /**
     * Picks the wheel for the active type at its index; for any other type currentKeys keeps its
     * previous wheel.
     */
    private static void updateCurrentKey(){
        switch (keyboardType){
            case "alpha": currentKeys=(com.ralnerel.swb.link.items.KeyWheel) alphaKeys.get(alphaIndex);
                break;
            case "num": currentKeys=(com.ralnerel.swb.link.items.KeyWheel) numKeys.get(numIndex);
                break;
        }
    }

    /**
     * Choosing alpha or num hides the other wheel and the emoticon panel and then refreshes
     * currentKeys. "emoticones" only shows the panel over whichever wheel is visible. An unknown
     * type is stored in keyboardType and changes nothing else.
     */
    private void showType(String type) {
        AppUtils.log(context, TAG, "type", type);
        keyboardType = type;
        switch (type) {
            case "alpha":
                AppUtils.log(context, TAG, "type1", type);
                keyboardLayout.setVisibility(View.VISIBLE);
                keyboardLayout2.setVisibility(View.GONE);
                setEmoticonsVisible(false);
                updateCurrentKey();
                break;
            case "num":
                AppUtils.log(context, TAG, "type2", type);
                keyboardLayout2.setVisibility(View.VISIBLE);
                keyboardLayout.setVisibility(View.GONE);
                setEmoticonsVisible(false);
                updateCurrentKey();
                break;
            case "emoticones":
                setEmoticonsVisible(true);
                break;
        }
    }

    /**
     * Advances the index for the active type and wraps it, so with two wheels per type the index
     * goes 0, 1, 0. The layout is emptied before the next wheel is added, so one wheel view is
     * shown at a time. Being static, it builds the layout with MyApp.appContext.
     */
    private static void nextKey(){
        switch (keyboardType){
            case "alpha":
                 alphaIndex++;
                if(alphaIndex==alphaKeys.size()) alphaIndex=0;
                keyboardLayout.removeAllViews();
                keyboardLayout.addView(((com.ralnerel.swb.link.items.KeyWheel) alphaKeys.get(alphaIndex)).getLayout(MyApp.appContext));
                break;
            case "num":
                numIndex++;
                if(numIndex==numKeys.size()) numIndex=0;
                keyboardLayout2.removeAllViews();
                keyboardLayout2.addView(((com.ralnerel.swb.link.items.KeyWheel) numKeys.get(numIndex)).getLayout(MyApp.appContext));
                break;
        }
        updateCurrentKey();
    }

    void setEmoticonsVisible(Boolean visible) {
        if (visible) {
            emoticonLayout.setVisibility(View.VISIBLE);
        } else {
            emoticonLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Showing replaces the content area with a fresh SendMessageView for the action and records
     * the action in activeType and lastType. Hiding clears the view and activeType but keeps
     * lastType. Options that write to sendMessageView need a prior call with true.
     */
    public void showContent(Boolean visible, String action) {
        if (visible) {
            contentLayout.removeAllViews();
            sendMessageView = new com.ralnerel.swb.link.Views.SendMessageView(context, action);
            contentLayout.addView(sendMessageView.getView(context));
            activeType = action;
            lastType = action;
        } else {
            contentLayout.removeAllViews();
            sendMessageView = null;
            activeType = "";
        }
    }

    /**
     * Chooses the provider when the send option runs while lastType is "sendmessage".
     */
    public void setAction(String action) {
        this.action = action;
    }

    /**
     * Stores the notification data that the reply option later parses into a NotificationBundle.
     */
    public void setData(String data) {
        AppUtils.log(TAG, "setData data", data);
        this.data = data;
    }

    /**
     * Text is appended only while the send message view is active; for any other activeType,
     * including empty, it is dropped.
     */
    public void sendText(String text) {
        switch (activeType) {
            case "sendmessage":
                sendMessageView.appendText(text);
                break;
        }
    }


    /**
     * Last action passed to showContent(true). It survives hiding, and the send option uses it to
     * choose the target.
     */
    String lastType;

    /**
     * Maps a button group type and a position "1" to "3" onto slot 0 to 2, then runs that slot's
     * action. Any other position leaves n at -1, and an unknown type matches nothing, so neither
     * case has any effect. Example: type "kbweb" with position "2" gives n = 1, which appends "/".
     */
    void handleOption(String type, String position) {

        int n = -1;
        switch (type) {
            case "kbtypes":
                switch (position) {
                    case "1":
                        n = 0;
                        break;
                    case "2":
                        n = 1;
                        break;
                    case "3":
                        n = 2;
                        break;

                }
                switch (n) {
                    case 0:
                        showType("alpha");

                        break;
                    case 1:
                        showType("num");
                        break;

                    case 2:
                        showType("emoticones");
                        break;
                }
                break;
            case "kbtypesweb":
                switch (position) {
                    case "1":
                        n = 0;
                        break;
                    case "2":
                        n = 1;
                        break;
                    case "3":
                        n = 2;
                        break;

                }
                switch (n) {
                    case 0:
                        showType("alpha");
                        break;
                    case 1:
                        showType("num");
                        break;

                    case 2:
                        // In the web type row the third slot appends ".com" instead of showing
                        // emoticons. Like the kbweb and kbutil1 actions, this needs
                        // sendMessageView to be set.
                        sendMessageView.appendText(".com");
                        break;
                }
                break;
            case "kbweb":
                switch (position) {
                    case "1":
                        n = 0;
                        break;
                    case "2":
                        n = 1;
                        break;
                    case "3":
                        n = 2;
                        break;

                }
                switch (n) {
                    case 0:
                        sendMessageView.appendText("www.");
                        break;
                    case 1:
                        sendMessageView.appendText("/");
                        break;

                    case 2:
                        sendMessageView.appendText(".");
                        break;
                }
                break;
            case "kbutil1":
                switch (position) {
                    case "1":
                        n = 0;
                        break;
                    case "2":
                        n = 1;
                        break;
                    case "3":
                        n = 2;
                        break;

                }
                // Slot 0 deletes one character, slot 1 hides the overlay, and slot 2 sends or
                // opens the typed text according to lastType and action.
                switch (n) {
                    case 0:
                        sendMessageView.removeChar();
                        break;
                    case 1:
                        AppUtils.setOverlayVisible(context, false);
                        break;
                    case 2:
                        // Sending needs both a live view and a known target; if either is missing
                        // the button does nothing.
                        if (sendMessageView == null || lastType == null) break;
                        switch (lastType) {
                            case "sendmessage":
                                // A null action counts as empty and matches no provider.
                                switch (action == null ? "" : action) {
                                    case "twitter":
                                        // The twitter and facebookstatus sends go ahead only when
                                        // AppUtils.isIntervalElapsed allows it for the
                                        // "Last<action>Sent" key with 120000. A refused send shows
                                        // notsentyet and keeps the overlay open. Only the twitter
                                        // branch passes the text through formatMessage.
                                        if (com.ralnerel.swb.smartwearapp.AppUtils.isIntervalElapsed(context, "Last" + action + "Sent", true, 120000L)) {
                                            String message2 = com.ralnerel.swb.smartwearapp.AppUtils.formatMessage(sendMessageView.getFullText());
                                            com.ralnerel.swb.smartwearapp.AppUtils.sendData("SendingMessage", com.ralnerel.swb.smartwearapp.AppUtils.buildKeyValues("provider", action, "message", message2));
                                            AppUtils.setOverlayVisible(context, false);
                                        } else {
                                            AppUtils.showToast(context, R.string.notsentyet);
                                        }
                                        break;
                                    case "facebookstatus":
                                        if (com.ralnerel.swb.smartwearapp.AppUtils.isIntervalElapsed(context, "Last" + action + "Sent", true, 120000L)) {
                                            com.ralnerel.swb.smartwearapp.AppUtils.sendData("SendingMessage", com.ralnerel.swb.smartwearapp.AppUtils.buildKeyValues("provider", action, "message", sendMessageView.getFullText()));
                                            AppUtils.setOverlayVisible(context, false);
                                        } else {
                                            AppUtils.showToast(context, R.string.notsentyet);
                                        }
                                        break;
                                    case "replyToNotif":
                                        com.ralnerel.swb.smartwearapp.AppUtils.log(TAG, "setData2 data", data);
                                        // The notification is rebuilt from the data string stored
                                        // by setData, given the typed text as its message, and
                                        // sent to the phone as JSON after "replyToNotif/". This
                                        // branch has no interval check.
                                        com.ralnerel.swb.link.items.NotificationBundle singleNotfication = new com.ralnerel.swb.link.items.NotificationBundle(data);
                                        singleNotfication.setMessage(sendMessageView.getFullText());
                                        com.ralnerel.swb.smartwearapp.AppUtils.saveBooleanPref("LastreplyToNotifSent", true);
                                        com.ralnerel.swb.smartwearapp.AppUtils.sendPathToPhone("replyToNotif/" + singleNotfication.toJsonString());
                                        AppUtils.setOverlayVisible(context, false);
                                        break;
                                }
                                break;
                            case "webpage":
                                // A valid URL is sent as an OpenWebPage command and is also opened
                                // locally; an invalid one only shows notvalidurl.
                                if (com.ralnerel.swb.smartwearapp.AppUtils.isValidUrl(sendMessageView.getFullText())) {
                                    com.ralnerel.swb.smartwearapp.AppUtils.sendCommand(context, "OpenWebPage/" + sendMessageView.getFullText());
                                    com.ralnerel.swb.smartwearapp.AppUtils.openUrl(context, sendMessageView.getFullText());
                                } else {
                                    com.ralnerel.swb.smartwearapp.AppUtils.showToast(context, R.string.notvalidurl);
                                }
                                break;
                        }
                        break;

                }
                break;
        }
    }

    /**
     * Long-press counterpart of handleOption, with the same position-to-slot mapping. The first
     * slot of "kbutil1" deletes a whole word through removeWord, which needs sendMessageView to be
     * set.
     */
    void handleOptionLong(String type, String position) {
        int n = -1;
        switch (type) {
            case "kbtypes":
                switch (position) {
                    case "1":
                        n = 0;
                        break;
                    case "2":
                        n = 1;
                        break;
                    case "3":
                        n = 2;
                        break;

                }
                switch (n) {
                    case 0:


                        break;
                    case 1:
                        break;

                    case 2:
                        break;
                }
                break;
            case "kbutil1":
                switch (position) {
                    case "1":
                        n = 0;
                        break;
                    case "2":
                        n = 1;
                        break;
                    case "3":
                        n = 2;
                        break;
                }
                switch (n) {
                    case 0:
                        sendMessageView.removeWord();

                        break;
                    case 1:
                        break;

                    case 2:
                        break;
                }
                break;
        }
    }


    private void getPrefs() {

    }


    /**
     * Undoes the receiver registration made in the constructor, using the same context field.
     */
    @Override
    protected void onClosed() {
        android.support.v4.content.LocalBroadcastManager.getInstance(this.context).unregisterReceiver(messageReceiver);
    }


    /**
     * Only logs the x position and returns false, leaving the event unconsumed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        AppUtils.logValue(context, TAG, "onTouch", event.getX());
        return false;
    }

    /**
     * Forwards an event while the overlay is shown and either the point is on the ring or it is
     * the release of a gesture already begun (startX not 0). A drag that leaves the ring therefore
     * still ends in handleRelease.
     */
    public static void handleTouch(Context context, MotionEvent event) {
        if (shown && (isEventInRing(event) || (event.getAction() == MotionEvent.ACTION_UP && startX != 0))) {
            handleDrag(context, event);
        }
    }

    /**
     * Records the start point from the first DOWN or MOVE event while startX is 0, so later moves
     * do not shift it. The UP event hands the raw release point to handleRelease, which resets the
     * start.
     */
    public static void handleDrag(Context context, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE & startX == 0) {
            startX = event.getRawX();
            startY = event.getRawY();
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN & startX == 0) {
            startX = event.getRawX();
            startY = event.getRawY();
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            handleRelease(context, event.getRawX(), event.getRawY());
        }
    }

    public static  void handleRelease(Context context, float x, float y) {

        // A release within 30 pixels of the start counts as a tap. A horizontal swipe must travel
        // more than 60 with under 30 of vertical drift. A vertical swipe needs more than 70
        // vertically with under 40 horizontally.
        final int distanceToClick = 30, xTolerance = -60, yTolerance = 30;

        // Distances are measured from the recorded start, and the checks below run in order. A
        // short move that began on the ring is treated as a tap before any swipe test, and a
        // gesture matching no check is ignored.
        final float distance = (float) Math.sqrt((x - startX) * (x - startX) + (y - startY) * (y - startY));
        final float xDistance = x -  startX;

        final float yDistance = y - startY;
        // Every release clears the "KeyboardTarget" preference, whatever gesture it turns out to
        // be.
        AppUtils.saveStringPref(context, "KeyboardTarget", "");
        //taps on letter
        if (distance < distanceToClick & isPointInRing(startX, startY)) {
            AppUtils.vibrate(context, 100);
            // The release point's ring angle selects the nearest key group on the current wheel,
            // and the send message view receives that group.
            com.ralnerel.swb.link.items.KeyWheel tempKeys = currentKeys.keysNearAngle(getRingAngle(x, y));

            AppUtils.log(context, TAG, "newCharac", "newCharac");
            sendMessageView.onWordSelected(tempKeys);
        }

        else if (xDistance < xTolerance & Math.abs(yDistance) < yTolerance) { //swipe to the left = remove a character
            AppUtils.log(context, TAG, "removeChar", "removeChar");

            sendMessageView.removeChar();

        } else if (Math.abs(xDistance) < 40 & Math.abs(yDistance) > 70) {//vertical swipe = next key set
            AppUtils.log(context, TAG, "switchKb", "switchKb");

                nextKey();

        } else if (xDistance > -xTolerance & Math.abs(yDistance) < yTolerance) { //swipe to the right = space
            AppUtils.log(context, TAG, "addSpace", "addSpace");

            sendMessageView.addSpace();
        }

        // Resets the gesture so the next DOWN or MOVE records a fresh start; every release passes
        // through here, whichever branch matched.
        startX = 0;
        startY = 0;

    }

    /**
     * Tests the view-relative getX and getY, whereas the gesture start is stored in raw screen
     * coordinates.
     */
    static Boolean isEventInRing(MotionEvent event) {
        return isPointInRing(event.getX(), event.getY());
    }

    /**
     * A point is on the ring when its distance from the centre is more than 0.67 of the radius.
     * With ringSize 320, the radius is 160 and points farther than about 107 px count. On a Moto
     * 360, angles between 225 and 315 skip the radial test and measure against the flat edge at
     * sin(52°)·radius below the centre instead, which is about 126 px for radius 160.
     */
    private static Boolean isPointInRing(float x, float y) {
        Boolean inRing = false;
        float distanceFromOrigin = ringSize / 2;
        float distance = (float) Math.sqrt((x - distanceFromOrigin) * (x - distanceFromOrigin) + (y - distanceFromOrigin) * (y - distanceFromOrigin));

        float radius = ringSize / 2;
        float angle = getRingAngle(x, y);

        // lower part of the ring on screens with a flat bottom edge
        if (angle < 315 & angle > 225 & AppUtils.isMoto360()) {
            float value = (float) Math.sin(Math.toRadians(52));
            AppUtils.logValue(MyApp.appContext, TAG, "isinRing center * sin", value * radius);
            AppUtils.logValue(MyApp.appContext, TAG, "isinRing y", value * radius);
            // Example with radius 160: sin(52°)·160 is about 126, so the point counts when y − 160
            // exceeds 0.67 × 126 ≈ 84, that is, when y is above about 244.
            if ((y - radius) / (value * radius) > 0.67f) {
                inRing = true;
            }
        } else if (distance / radius > 0.67f) {
            inRing = true;
        }
        return inRing;
    }

    /**
     * Returns degrees from 0 to 360, where 57.295776 converts radians to degrees and screen y
     * grows downward. Left of centre is 360 (or just above 0), the top is 90, the right is 180 and
     * the bottom is 270. Example with ringSize 320: (160, 310) gives atan2 = 90, which needs no
     * negative fix, and adding 180 makes 270. The result is also stored in the static ringAngle.
     */
    private static float getRingAngle(float x, float y) {
        ringAngle = (float) Math.atan2(y - ringSize / 2, x - ringSize / 2) * 57.295776F;
        if (ringAngle < 0) ringAngle = 360 + ringAngle;

        ringAngle += 180;
        if (ringAngle > 360) ringAngle -= 360;
        return ringAngle;
    }


    /**
     * Creates the shared prediction engine, sets correction mode and a minimum word length of 2,
     * then loads its dictionaries. setupView calls this first.
     */
    private void initKeyboard() {

        keyboardManager = new com.ralnerel.swb.link.anysoftkeyboard.engine.KeyboardManager(context);
        keyboardManager.setCorrectionMode(true, true, 2, 3);
        keyboardManager.setMinWordLength(2);
        loadKeyboard();
    }


    /**
     * Chooses the layout from the first keyboard setting. A layout id stored in default
     * preferences under "<setting id>_override_dictionary" wins; otherwise a definition is looked
     * up by the setting's locale. The chosen definition's language, or the locale when no
     * definition is found, names the user and auto dictionaries.
     */
    private void loadKeyboard() {
        settings = new com.ralnerel.swb.link.anysoftkeyboard.settings.KeyboardSettings(context);
        Boolean enable = true;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (keyboardManager != null) {


            if (!enable) {
                keyboardManager.setMainDictionary(context, null);
                keyboardManager.setUserDictionary((com.anysoftkeyboard.a.a.a_2) null);
                keyboardManager.setAutoDictionary(null);
            } else {
                com.ralnerel.swb.link.anysoftkeyboard.settings.KeyboardSetting settings2 = settings.getSetting(0, 1);
                String keyboardKey = overrideKey(settings2);
                String layoutId = settings2.getLocale();
                String selectedLayout = preferences.getString(keyboardKey, null);
                com.ralnerel.swb.link.anysoftkeyboard.engine.KeyboardDefinition keyboardDefinition;
                if (selectedLayout == null) {
                    keyboardDefinition = com.ralnerel.swb.link.anysoftkeyboard.engine.KeyboardDefinitionFactory.getByLanguage(settings2.getLocale(), context);

                } else {
                    keyboardDefinition = com.ralnerel.swb.link.anysoftkeyboard.engine.KeyboardDefinitionFactory.getById(selectedLayout, context);
                }
                keyboardManager.setMainDictionary(context, keyboardDefinition);
                if (keyboardDefinition != null) {
                    layoutId = keyboardDefinition.getLanguage();
                }

                keyboardInfo = keyboardManager.getDictionaryFactory().createUserDictionary(context, layoutId);
                keyboardManager.setUserDictionary(keyboardInfo);

                dictionaryInfo = keyboardManager.getDictionaryFactory().createAutoDictionary(context, layoutId);
                keyboardManager.setAutoDictionary(dictionaryInfo);

                keyboardManager.setEnabled(context, false);
            }
        }
    }

    /**
     * Example: a setting whose id is 5 gives the key "5_override_dictionary".
     */
    private static String overrideKey(com.ralnerel.swb.link.anysoftkeyboard.settings.KeyboardSetting settings) {
        return settings.getId() + "_override_dictionary";
    }

    /**
     * Static, and relies on keyboardManager, which is null until initKeyboard has run.
     */
    public static Boolean isWordKnown(String word) {
        return keyboardManager.isValidWord(word);
    }

    /**
     * Adds one wheel's centre code and codes to the given builder and returns that same builder,
     * so calls can be chained.
     */
    public static com.anysoftkeyboard.a.a.d addKeyToBuilder(com.anysoftkeyboard.a.a.d keyboardBuilder, com.ralnerel.swb.link.items.KeyWheel key) {
        keyboardBuilder.a(key.getCenterCode(), key.getCodes());
        return keyboardBuilder;
    }

    /**
     * Returns candidates for the keys added through addKeyToBuilder, from the engine that
     * initKeyboard set up.
     */
    public static List getSuggestions(com.anysoftkeyboard.a.a.d keyboardBuilder) {
        return keyboardManager.getSuggestions(keyboardBuilder, true);
    }
}
