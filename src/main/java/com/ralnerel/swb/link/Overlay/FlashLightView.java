/*
 * Turns the screen into an adjustable flashlight by driving the system screen brightness from a
 * stored level between 0 and 1. A vertical drag previews a new brightness on each move and commits
 * it to level on release, while a short tap toggles a fading close button. The level is kept as a
 * whole percentage through saveLevel and restoreLevel. A FlashLightReceiver, registered while the
 * view is attached, hides or shows the overlay on request.
 */
package com.ralnerel.swb.link.Overlay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralnerel.swb.link.control.FadeHelper;
import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.R;

public class FlashLightView extends OverlayWindowView  {

    String label = "";
    /**
     * Tracks whether the close button is meant to be shown; a tap flips it and a drag clears it.
     */
    Boolean visible = true;

    private String logTag = "FlashLightView";

    FadeHelper fader = new FadeHelper();

    Context context;

    float screenWidth;


    RelativeLayout overlayLayout;
    RelativeLayout rootLayout;
    /**
     * Committed brightness fraction from 0 to 1; startLevel copies it on touch down, so every move
     * is measured from the same base.
     */
    float level;


    private ImageView closeButton;

    float touchStartY;
    float startLevel;
    Boolean touchHandled;

    private BroadcastReceiver messageReceiver;

    public FlashLightView(ForegroundService service) {

        super(service, R.layout.flashlight_layout, 1);
        messageReceiver = new FlashLightReceiver(this);

        context = LockScreenOverlayService2.instance;

        // The receiver is registered here and again on attach; onAttachedToWindow unregisters it
        // before registering, so it is not added twice.
        LocalBroadcastManager.getInstance(context).registerReceiver(messageReceiver, new IntentFilter("FlashLightView"));
    }

    @Override
    protected void initView() {


        context = LockScreenOverlayService2.instance;

        rootLayout = (RelativeLayout) findViewById(R.id.root);
        overlayLayout = rootLayout;



        fader = new FadeHelper();
        fader.setFadeDuration(900L);

        closeButton = (ImageView) findViewById(R.id.close);
        Bitmap closeButtonBitmap = AppUtils.getAssetBitmap(context, "closebutton");
        closeButton.setImageBitmap(closeButtonBitmap);
        closeButton.setOnClickListener(new FlashLightCloseListener(this));


        screenWidth = AppUtils.getScreenWidth(context);


        // The overlay is square: 320 by 320 on fixed-size screens, otherwise the screen width on
        // both sides.
        if(AppUtils.isFixedSizeScreen()){
            rootLayout.getLayoutParams().width = 320;
            rootLayout.getLayoutParams().height = 320;
        }else{
            rootLayout.getLayoutParams().width = (int) screenWidth;
            rootLayout.getLayoutParams().height = (int) screenWidth;
        }

    }

    @Override
    public int getGravity() {
        return Gravity.TOP | Gravity.RIGHT;
    }

    public void saveLevel(){
        // Stored as an int percentage, so the fraction is truncated: a level of 0.857 is saved as
        // 85.
        AppUtils.putIntPref(context, "lastflashlightlevel", (int) (level * 100));
    }

    public void restoreLevel(){
        closeButton.setVisibility(View.GONE);
        // Reads the saved percentage back as a fraction and defaults to 100, which is full
        // brightness 1.0, when nothing has been saved yet.
        level = (float) AppUtils.getIntPref(context, "lastflashlightlevel", 100) / (float)100;
        AppUtils.logFloat(context, logTag, "start level", level);

        if(!AppUtils.getBooleanPref(context, "ultradarkonswitch", (Boolean) false)){
            AppUtils.disableUltraDark(context);
        }else{
            AppUtils.enableUltraDark(context);
        }

        setAlpha(level );
    }

    @Override public void setAlpha(float opacityValue) {
        // The expression reduces to 255 * opacityValue, so a level of 0.5 sets brightness 127
        // after the int cast.
        AppUtils.setScreenBrightness(context, (int) (255 * (1 - (1 - opacityValue))));

    }

    private void adjustLevel(float densChange, Boolean init) {

        // The result is clamped to 0..1 below; with init true it only previews the brightness and
        // leaves level unchanged until the finger lifts.
        float newValue = startLevel + densChange;

        if(newValue < 0){
            newValue = 0;
        }
        if(newValue > 1){
            newValue = 1;
        }

        setAlpha(newValue);

        if(!init){
            level = newValue;
        }


    }

    private void setCloseVisible(Boolean visibles){
        if(visibles){
            fader.fadeIn(closeButton);
            visible = true;

        }else{
            fader.fadeOut(closeButton, View.INVISIBLE);
            visible = false;
        }

    }

    @Override
    protected void refresh() {
    }

    @Override
    protected void onTouchEvent_Up(MotionEvent event) {

        AppUtils.logFloat(context, logTag, "onTouchEvent_Up", event.getY());
        // Positive when the finger moved up, so an upward drag brightens the screen.
        float curTouch = touchStartY - event.getY();

        // Moves of 10 pixels or less count as a tap and toggle the close button instead.
        if(Math.abs(curTouch) > 10){
            // The drag is scaled by screen width and damped by 0.7: on a 320-wide screen, a
            // 160-pixel upward drag from 0.5 gives 0.5 + 0.35 = 0.85.
            float calc2 = curTouch / screenWidth;
            float calc3 =  calc2 * (float) 0.7;
            adjustLevel(calc3, false);
            if(visible){
                setCloseVisible(false);
            }
        }else{

            setCloseVisible(!visible);

        }

    }

    @Override
    protected void onTouchEvent_Move(MotionEvent event) {

        float curTouch = touchStartY - event.getY();
        if(Math.abs(curTouch) > 10){
            float calc2 = curTouch / screenWidth;
            float calc3 =  calc2 * (float) 0.7;
            adjustLevel(calc3, true);

        }

        AppUtils.logFloat(context, logTag, "onTouchEvent_Move", event.getY());

    }

    @Override
    protected void onTouchEvent_Down(MotionEvent event) {
        touchHandled = false;
        Log.i("onTouchEvent_Down y", String.valueOf(event.getY()));
        touchStartY = event.getY();
        startLevel = level;
        AppUtils.logFloat(context, logTag, "onTouchEvent_Press", event.getY());
    }

    @Override
    public boolean isOverlayVisible() {
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
        broadcastManager.unregisterReceiver(messageReceiver);
        broadcastManager.registerReceiver(messageReceiver, new IntentFilter("FlashLightView"));
    }

    @Override
    protected void onDetachedFromWindow() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(messageReceiver);
        super.onDetachedFromWindow();
    }


}
