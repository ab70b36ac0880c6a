/*
 * Dims the screen by combining a full-window overlay's alpha with the system brightness, and turns
 * this on and off from stored preference tags. Almost all state is static, so every static method
 * acts on the views and context captured by the most recently built instance. The constructor
 * registers this instance's DarkReceiver for the local action "DarkAppView". Control runs from
 * updateDarkView or updateDark into enableDark. enableDark flips visibility and luminosity when
 * the flag really changes, then calls updateDarkLevel, which applies the stored level as overlay
 * alpha or, through setDarkAlpha, as brightness.
 */
package com.ralnerel.swb.link.Overlay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.R;

public class DarkOverlayView extends OverlayWindowView {

    /**
     * Shared on/off flag for the overlay. In this class only enableDark changes it, and it changes
     * visibility and luminosity at the same time.
     */
    public static Boolean activated = false;
    static ImageView pictureView;
    static RelativeLayout darkLayout;
    static Context context;
    static String logTag = "DarkAppView";
    /**
     * Picks the stored level and switch that apply. Screen-on values go through setDarkAlpha as
     * brightness; screen-off values set the overlay alpha directly.
     */
    static Boolean screenOn = true;
    /**
     * When true, setDarkAlpha and the screen-off branch of updateDarkLevel both force the overlay
     * fully transparent, whatever the level.
     */
    static Boolean userOverride = false;
    static Long incomingNotifTime  = 0L;
    static Boolean notifDimmed = false;
    /**
     * Checked together with activated at the top of updateDarkLevel; while it is false, level
     * changes are ignored.
     */
    static Boolean updatesEnabled = true;
    String pendingTag = "";
    /**
     * Each instance builds its own receiver, but registeredReceiver keeps only one of them
     * registered at a time.
     */
    private BroadcastReceiver receiver =  new DarkReceiver(this);
    static BroadcastReceiver registeredReceiver;

    public DarkOverlayView(ForegroundService service, int layoutId) {
        super(service, layoutId, 1);
        context = LockScreenOverlayService2.appContext;
        darkLayout = (RelativeLayout) findViewById(R.id.dark);
        pictureView = (ImageView) findViewById(R.id.picture);
        // Has no effect unless activated is already true. Because the flag is static, that can
        // carry over from an earlier instance.
        updateDarkLevel();

        if (AppUtils.getBooleanPref(context, "screenon", false)
                && AppUtils.getBooleanPref(context, "weardeviceisdark", false)
                && AppUtils.getBooleanPref(context, "onlydimenabled", false)) {

        }

        // Unregisters the receiver left by an earlier instance first, so a rebuilt overlay does
        // not handle each broadcast twice.
        if (registeredReceiver != null)
            LocalBroadcastManager.getInstance(context).unregisterReceiver(registeredReceiver);
        registeredReceiver = receiver;
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver,new IntentFilter("DarkAppView"));

    }

    @Override
    protected void initContext() {
        context = LockScreenOverlayService2.instance;
    }

    @Override
    protected void onLayoutReady() {

    }
    final void onIncomingNotification(){
        AppUtils.log(logTag,"incomingnotification","incomingnotification");
        // The time is recorded even while the overlay is inactive, but the level is recomputed
        // only when it is active and the screen is on.
        incomingNotifTime = AppUtils.getTimeLong();
        if (activated & screenOn) {
            AppUtils.log(logTag, "incomingnotification", "incomingnotification2");
            updateDarkLevel();
        }
    }
    public static void applySwsLevel(){
        // The stored percentage defaults to 50. It becomes the fraction 0.5, which setDarkAlpha
        // turns into brightness (int)(255 * 0.5) = 127.
        setDarkAlpha(AppUtils.getIntPref("ultradarkswslevel",50).intValue()/100f);
    }
    public static void restoreBrightness(){
        // Brightness is only touched when auto brightness is off; in that case -1 is passed to
        // setBrightness.
        if (!AppUtils.isAutoBrightnessEnabled())
            AppUtils.setBrightness(context,-1);
    }
    /**
     * Does nothing while updatesEnabled is false or the overlay is not activated. In dark mode the
     * overlay is cleared. Brightness is then either reset, when dimming is allowed and auto
     * brightness is off, or pinned to 150.
     * Otherwise screen-on levels go through setDarkAlpha, and screen-off levels drive the overlay
     * directly.
     */
    public static void updateDarkLevel(){
        if (updatesEnabled & activated) {
            AppUtils.logValue(logTag, "setDarkLevel H.isAutoBrightnessEnabled()", AppUtils.isAutoBrightnessEnabled());
            if (AppUtils.isDarkModeOn()) {
                // In dark mode the overlay stays visible but fully transparent, so all dimming is
                // left to the brightness branch below.
                darkLayout.setAlpha(0f);
                AppUtils.logValue(logTag, "setDarkLevel H.isAutoBrightnessEnabled()", AppUtils.isAutoBrightnessEnabled());
                if (AppUtils.isDimmingAllowed()) {
                    if (!AppUtils.isAutoBrightnessEnabled())
                        AppUtils.resetBrightness();
                } else
                    AppUtils.setBrightness(context, 150);
            } else {
                darkLayout.setVisibility(View.VISIBLE);
                float level = 0;
                if (screenOn) {
                    AppUtils.logValue(logTag, "H.getTimeLong() - incomingnotiftime", AppUtils.getTimeLong()  - incomingNotifTime);
                    AppUtils.logValue(logTag, "H.Rb(context,ultradarknotifswitch,true)", AppUtils.getStoredBoolean(context,"ultradarknotifswitch",true) );
                    // The screen-on percentage is divided by 100, so 40 becomes 0.4 and is applied
                    // as brightness rather than overlay alpha.
                    setDarkAlpha(AppUtils.getDarkLevelPercent(true) / 100f);
                    notifDimmed = false;
                } else {
                    level = AppUtils.getDarkLevelPercent(false) / 100f;
                    AppUtils.logValue(logTag, "setDarkLevel screenoff level", level);
                    AppUtils.logValue(logTag, "setDarkLevel screenoff setbyuser", userOverride);
                    if (userOverride)
                        darkLayout.setAlpha(0f);
                    else {
                        // A level above 100 percent means no overlay: brightness is restored and
                        // the layer cleared. Otherwise alpha is the inverse of the level, so 30
                        // percent gives 0.3 and an alpha of 0.7.
                        if (level > 1) {
                            restoreBrightness();
                            darkLayout.setAlpha(0f);
                        } else {
                            darkLayout.setAlpha(1 - level);

                        }
                    }
                    notifDimmed = false;
                }
            }


        }

    }
    /**
     * Above 1, the overlay is cleared and brightness is left as it is. From 0 to 1, the overlay is
     * cleared and brightness is set to 255 times the level, so 0.4 gives 102. Below 0, the overlay
     * alpha is the magnitude, so -0.3 gives alpha 0.3.
     */
    public static void setDarkAlpha(float alpha){
        AppUtils.logValue(logTag,"setDarkAlpha", 100 * alpha);
        AppUtils.logValue(logTag,"setDarkAlpha setbyuser", userOverride);
        if (userOverride)
            darkLayout.setAlpha(0f);
        else {
            if (alpha > 1) {
                darkLayout.setAlpha(0f);

            } else {
                if (alpha >= 0) {
                    darkLayout.setAlpha(0f);
                    AppUtils.setBrightness(context, (int) (255f * alpha));
                } else {
                    // negative levels darken through the overlay instead of the backlight
                    AppUtils.clearDarkMode(context);
                    darkLayout.setAlpha(-alpha);
                }
            }
        }

    }

    /**
     * Returns the stored switch that matches the current screen state. Both switches default to
     * false when unset.
     */
    private Boolean getSwitchState(){
        if (screenOn){
            return AppUtils.getStoredBoolean(context,"ultradarkonswitch",false);
        }else{
            return AppUtils.getStoredBoolean(context,"ultradarkoffswitch",false);
        }
    }
    private static void  enableDark(Boolean enabled){
        AppUtils.logValue(context,logTag,"enableDark enabled",enabled);
        // Saves the previous value before the flag changes, so setLuminosity can tell which way
        // the transition went.
        Boolean oldactive = activated;
        AppUtils.logValue(context,logTag,"enableDark activated",activated);
        // Visibility and luminosity change only on a real transition; calling again with the same
        // value skips this block.
        if(activated != enabled) {
            if (enabled){
                darkLayout.setVisibility(View.VISIBLE);
                activated = true;
            }else{
                darkLayout.setVisibility(View.GONE);
                activated = false;
            }
            setLuminosity(oldactive);
        }
        // Recomputes the level on every call while active, even when the flag was already set.
        if( activated) {
            updateDarkLevel();
        }
    }
    private static void setLuminosity(Boolean oldactive){
        // Releases luminosity on an off-to-on change and reapplies it on an on-to-off change.
        // enableDark calls this only when the state actually changed.
        if (activated) {
            if (!oldactive) {
                AppUtils.releaseLuminosity(context);
            }
        } else {
            if (oldactive) {
                AppUtils.applyLuminosity(context);
            }
        }
    }
    public static void updateDarkView(String tag){
        AppUtils.log(logTag,"updateDarkView2",tag);
        // Any stored value other than "0" counts as enabled, and an unknown tag does nothing.
        // dark0100 sets both the screen-on and screen-off switches; the other two tags set one
        // each.
        switch (tag){
            case "darkon0100" :
                Boolean enb = AppUtils.getStringPref(context,"darkon0100","0").equals("0") ? false : true;
                enableDark(enb);
                AppUtils.setBooleanPref(context,"ultradarkonswitch",enb);
                break;
            case "dark0100" :
                Boolean enableddark0100 = AppUtils.getStringPref(context,"dark0100","0").equals("0") ? false : true;
                enableDark(enableddark0100);
                AppUtils.setBooleanPref(context,"ultradarkoffswitch",enableddark0100);
                AppUtils.setBooleanPref(context,"ultradarkonswitch",enableddark0100);
                break;
            case "darkoff0100" :
                Boolean enableddarkoff0100 = AppUtils.getStringPref(context,"darkoff0100","0").equals("0") ? false : true;
                enableDark(enableddarkoff0100);
                AppUtils.setBooleanPref(context,"ultradarkoffswitch",enableddarkoff0100);
        }
    }
    final void updateDark(){
        AppUtils.logValue(context,logTag,"updateDark",getSwitchState());
        // Applies whichever stored switch matches the current screenOn value.
        enableDark(getSwitchState());
    }

    /**
     * Writes the two switches back as "1"/"0" strings. dark0100 is reset to "0" when either switch
     * is off and left as it is when both are on. For example, on=true and off=false writes
     * darkon0100="1", darkoff0100="0" and dark0100="0".
     */
    static void saveSwitchStates(){
        Boolean chk0 = AppUtils.getStoredBoolean(context, "ultradarkonswitch",false);
        Boolean chk1 = AppUtils.getStoredBoolean(context, "ultradarkoffswitch",false);
        String action0100 =  chk0 ?  "1" : "0" ;
        String action0000 =  chk1 ?  "1" : "0" ;
        Boolean ntchk0 = ! chk0;
        Boolean ntchk1 = ! chk1;
        if (ntchk0 | ntchk1)
            AppUtils.setStringPref(context,"dark0100","0");
        AppUtils.setStringPref(context,"darkon0100",action0100);
        AppUtils.setStringPref(context,"darkoff0100",action0000);
    }




    @Override
    protected void onTouchMove(MotionEvent event) {
        Log.i("onTouchEvent_Move2", String.valueOf(event.getX()));
        if( activated) {

        }
    }
    @Override
    protected void onTouchDown(MotionEvent event) {
        // The overlay is disabled through enableDark, so visibility and luminosity follow the
        // flag and the next enableDark(true) takes the transition path again.
        enableDark(false);
        Log.i("onTouchEvent_Down", String.valueOf(event.getX()));
    }
    @Override
    protected void onTouchUp(MotionEvent event) {

    }
    @Override
    public boolean isTouchable() {
        return true;
    }

    @Override
    public int getGravity() {
        return Gravity.TOP | Gravity.RIGHT;
    }


}
