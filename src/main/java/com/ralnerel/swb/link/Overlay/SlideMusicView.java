/*
 * Runs a top-right overlay window that holds a media player item shown while the screen is on. A
 * second "player off" item, controlled by the "ismediaplayeroffenabled" preference, is shown when
 * the screen goes off. buildViews fills the root layout, and onScreenOn, onScreenOff and setShown
 * switch which item is visible according to the shown flag. A MessageReceiver registered for the
 * "SlideMusicView" local broadcast changes the same fields. Releasing a touch far enough from
 * where it was pressed closes the overlay.
 */
package com.ralnerel.swb.link.Overlay;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.ralnerel.swb.link.items.MediaPlayerItem;
import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.MyApp;
import com.ralnerel.swb.smartwearapp.R;

public class SlideMusicView extends OverlayWindowView {
    float startX;
    float startY;
    private String side;
    private boolean swipeEnabled;
    private boolean dismissed;

    /**
     * appContext is taken from SlideViewService3.instance when the object is built and read again
     * in initState. context is assigned only in initState.
     */
    Context context,appContext = SlideViewService3.instance;
    Activity activity;
    @Override
    public int getGravity() {
        return Gravity.TOP | Gravity.RIGHT;
    }
    Boolean isEnabled = false;



    long timestamp = 0;
    /**
     * Only MessageReceiver writes this, using it to drop an intent that repeats the previous id.
     */
    String lastIntentId = "";

    Handler handler = new Handler();
    Boolean isDragging = false;
    String message = "";
    /**
     * Gates both screen callbacks; set by setShown and cleared in onScreenOff.
     */
    Boolean shown=false;
    String tag = "SlideMusicView";
    int mode = 0;
    int index=-1;
    String text= "";
    Boolean isHidden = false;

    /**
     * itemPlayerOff stays null whenever the off-player preference is disabled.
     */
    MediaPlayerItem itemPlayerOn, itemPlayerOff;
    String playerState = "on";
    public SlideMusicView(Service appContext) {
        super(appContext, R.layout.slidemusicview_layout, 0x1);
        this.activity = activity;
        // Field initializers run before this body, so receiver is already non-null when it is
        // registered here.
        LocalBroadcastManager.getInstance(this.appContext).registerReceiver(receiver, new IntentFilter("SlideMusicView"));
    }

    @Override
    protected void initState() {
         appContext = SlideViewService3.instance;
        context =MyApp.appInstance;
        AppUtils.log(appContext, tag, "H.isround",AppUtils.isRoundScreen());
    }

    RelativeLayout rootLayout;
    /**
     * The on-player view is added first and hidden. The off-player view is added only if the
     * preference is true at build time; later changes arrive through MessageReceiver.
     */
    public void buildViews()
    {
        rootLayout = (RelativeLayout) this.findViewById(R.id.root);
        itemPlayerOn = AppUtils.createPlayerOnItem(appContext);
        rootLayout.addView(itemPlayerOn.buildView(appContext));
        itemPlayerOn.setShown(false);
        playerState = "on";
        if (AppUtils.getBooleanPref(MyApp.appContext, "ismediaplayeroffenabled", false)) {

            itemPlayerOff= AppUtils.createPlayerOffItem(appContext);
            rootLayout.addView(itemPlayerOff.buildView(appContext));
            itemPlayerOff.setShown(false);
        }
    }
    /**
     * When shown, shows the on-player and hides the off-player if one exists.
     */
    public void onScreenOn() {
        if (shown) {
            itemPlayerOn.setShown(true);
            if(itemPlayerOff!=null)
                itemPlayerOff.setShown(false);
        }
    }


    /**
     * When shown, hides the on-player. If the off-player preference is enabled, the off-player is
     * shown instead. Otherwise shown is cleared unless the "magnet" preference equals "1", so a
     * later onScreenOn will not bring the item back.
     */
    public void onScreenOff() {
        AppUtils.log(appContext,tag,"setScreenOff isshown",shown);
        if (shown) {
            itemPlayerOn.setShown(false);

            if (AppUtils.getBooleanPref(MyApp.appContext, "ismediaplayeroffenabled", false)) {

                AppUtils.log(MyApp.appContext, tag, "itemPlayerOff != null", itemPlayerOff != null);

                if (itemPlayerOff != null)
                    itemPlayerOff.setShown(true);
            }
            else
            {
                if(!AppUtils.getStringPref(appContext, "magnet", "0").equals("1"))
                    shown=false;
            }

            }

    }
    /**
     * Changes only the on-player item; the off-player's visibility is handled by the screen
     * callbacks.
     */
    public void setShown(Boolean shown)
    {
            AppUtils.logWithoutContext(tag, "setShown shown", shown);
            this.shown = shown;
        itemPlayerOn.setShown(shown);
    }

    /**
     * Sets fixed values instead of reading any stored preference.
     */
    private void getPrefs()
    {
        side = "Right";
        swipeEnabled = false;
        dismissed=false;
    }

    @Override
    protected void onHide() {
    }

    @Override
    protected void onTouchMove(MotionEvent e) {
    }

    @Override
    protected void onTouchPress(MotionEvent e) {
        AppUtils.log(appContext, tag, "onTouchEvent_Press", startX);
        // Records where the press started, which onTouchUp uses as the origin.
        startX=e.getX();
        startY=e.getY();
    }

    @Override
    protected void onTouchUp(MotionEvent e) {
        // a swipe longer than 100 px closes the view
        float dist= (float) Math.sqrt((e.getX()-startX)*(e.getX()-startX)+(e.getY()-startY)*(e.getY()-startY));
        AppUtils.log(appContext, tag, "onTouchEvent_Up", dist);
        if(dist>100) {
            AppUtils.vibrate(appContext, 100);
            MyApp.closeAndStayOn();
        }
    }

    /**
     * Consumes the long press without doing anything else. Both long-click listener classes return
     * this value.
     */
    @Override
    public boolean onLongPress() {
        return true;
    }
    private BroadcastReceiver receiver = new MessageReceiver(this);
}
