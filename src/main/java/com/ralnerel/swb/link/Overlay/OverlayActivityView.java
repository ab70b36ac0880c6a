/*
 * Full-screen overlay window that shows one of four screens, chosen by the StringListBox message:
 * a timer setting, a stay-on timeout setting, a brightness control, or a flashing alert. The
 * constructor inflates the layout, which runs bindViews and the chosen show method. It then adds
 * the view to the WindowManager hidden, makes it visible through refresh and registers a local
 * stop receiver. The flashing alert loops through FlashBlinkRunnable while running is true. It
 * ends on a tap, after 60 s through TimeoutRunnable, or on a "stop" broadcast. close releases the
 * receiver, the camera and the brightness, then calls MyApp.closeCurrentActivity.
 */
package com.ralnerel.swb.link.Overlay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.datetimepicker.time.ag;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.view.View.OnTouchListener;
import android.widget.TextView;

import com.ralnerel.swb.link.brightness.BrightnessDialogView;
import com.ralnerel.swb.link.items.ItemAction;
import com.ralnerel.swb.link.items.ItemIcon;
import com.ralnerel.swb.link.items.StringListBox;
import com.ralnerel.swb.link.items.TimerItem;
import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.MyApp;
import com.ralnerel.swb.smartwearapp.R;

import java.io.IOException;

public class OverlayActivityView extends RelativeLayout implements OnTouchListener {
    RelativeLayout root;
    RelativeLayout flashView, timerView;
    float viewSize;
    private String TAG = "OverlayActivityView";
    /**
     * running gates the blink loop and stopFlashing. flashOn is the phase the next blink applies;
     * it starts true, so the first step lights the screen and the torch.
     */
    Boolean running = false, flashOn = true;
    /**
     * The camera and its parameters are static, so all instances share them. toggleTorch opens the
     * camera lazily, and release nulls it so the next use reopens it.
     */
    private static Camera camera;
    private static Camera.Parameters cameraParams;
    private int layoutRes;

    BrightnessDialogView brightnessView;
    AudioManager audioManager;
    /**
     * savedBrightness holds the brightness read before the alert forces 255; stopFlashing puts it
     * back.
     */
    int savedBrightness, flashCounter;
    String messageType;
    String overlayName;
    StringListBox overlayItem;


    Context context;

    public OverlayActivityView(Context context, StringListBox overlayItem) {
        super(context);
        this.context = context;
        this.overlayName = overlayItem.getMessage();
        this.overlayItem = overlayItem;
        AppUtils.log(TAG, "OverlayActivityView", "OverlayActivityView");
        init();
        LocalBroadcastManager.getInstance(context).registerReceiver(stopReceiver,
                new IntentFilter("OverlayActivityView"));
    }

    protected void bindViews() {
        AppUtils.log(TAG, "onInflateView overlayname", overlayName);
        // Replaces the constructor's context with LockScreenOverlayService2.instance. Every later
        // use of the context field goes through it, including brightness, camera and vibration
        // calls.
        context = LockScreenOverlayService2.instance;
        root = (RelativeLayout) findViewById(R.id.root);
        viewSize = AppUtils.getViewSize(context);
        root.getLayoutParams().width = (int) viewSize;
        root.getLayoutParams().height = (int) viewSize;

        // overlayName is the StringListBox message. A name not listed here adds nothing to root.
        switch (overlayName) {
            case "SetTimer":
                showTimer();
                break;
            case "flashmessage":
                showFlashMessage();
                break;
            case "SetTimeOut":
                showTimeout();
                break;
            case "SetBrightness":
                showBrightness();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the flashing alert. It inflates the alert layout into root, wires the tap and
     * long-press handlers, saves the brightness and forces it to 255, and fills the timer panel
     * for timer alerts. It then starts the 60 s timeout and the blink loop.
     */
    public void showFlashMessage() {
        messageType = overlayItem.getString("type");

        RelativeLayout flash =
                (RelativeLayout) LayoutInflater.from(MyApp.appContext).inflate(R.layout.findmyphone_layout, null, false);
        root.addView(flash);
        // findViewById searches this view's whole tree, so it reaches the flash view inside the
        // layout just added.
        flashView = (RelativeLayout) findViewById(R.id.flash);

        flashView.setOnClickListener(new FlashClickListener(this));

        flashView.setOnLongClickListener(new FlashLongClickListener(this));
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Read before setting 255 so that stopFlashing can restore the user's level.
        savedBrightness = AppUtils.getBrightness(context);
        AppUtils.setBrightness(context, 255);
        AppUtils.applyBrightness(context);
        flashCounter = 0;


        timerView = (RelativeLayout) findViewById(R.id.timer);
        // Only the "timeralert" type fills and shows the timer panel. Any other type leaves
        // timerView as the layout defines it.
        switch (messageType) {
            case "timeralert":
                TimerItem titem = new TimerItem(
                        overlayItem.getString("ItemTime"));           // creates TimerItem from string
                timerView.setVisibility(View.VISIBLE);
                ImageView icone0image = (ImageView) findViewById(R.id.timericone0);
                icone0image.setImageBitmap(AppUtils.getIconBitmap(context, "timer"));
                ImageView icone = (ImageView) findViewById(R.id.timericon);
                Bitmap bitmap = titem.loadIcon(context, Color.BLACK);
                icone.setImageBitmap(bitmap);
                TextView texte = (TextView) findViewById(R.id.timertext);
                // getInitValue is a millisecond count held as a string, so it is parsed to long
                // before formatting.
                texte.setText(titem.formatTime(Long.parseLong(titem.getInitValue()), true, true));
                break;
        }

        // After 60 000 ms this runs stopFlashing, which does nothing if the alert already ended
        // through a tap.
        new Handler().postDelayed(new TimeoutRunnable(this), 60000);
        startFlashing();
    }


    /**
     * Sets running before scheduling, so the first FlashBlinkRunnable 500 ms later sees it true.
     */
    private void startFlashing() {
        AppUtils.putBoolean(context, "findmyphonerunning", true);
        running = true;
        scheduleBlink();
    }

    /**
     * Turns the torch on when flashOn is true and off otherwise. It does nothing on devices
     * without a flash, and it logs a camera RuntimeException instead of throwing it.
     */
    final void toggleTorch() {
        try {
            if (AppUtils.hasFlash(context)) {
                // Opened once and kept in the static field until release.
                if (camera == null) {
                    camera = Camera.open();
                    cameraParams = camera.getParameters();
                }
                if (flashOn) {
                    cameraParams.setFlashMode(cameraParams.FLASH_MODE_TORCH);
                    camera.setParameters(cameraParams);
                    // startPreview needs a preview target, so a SurfaceTexture is attached first.
                    // An IOException from that step is ignored, and the preview still starts.
                    SurfaceTexture st = new SurfaceTexture(0);
                    try {
                        camera.setPreviewTexture(st);
                    } catch (IOException ioe) {
                        // Ignore
                    }
                    camera.startPreview();

                } else {
                    // Dims the flash view with the same alpha that FlashBlinkRunnable uses for the
                    // off phase.
                    flashView.setAlpha(0.01f);
                    cameraParams.setFlashMode(cameraParams.FLASH_MODE_OFF);
                    camera.setParameters(cameraParams);
                    camera.stopPreview();
                }
            }
        } catch (RuntimeException ex) {
            Log.e("Camera Error. Failed  ", ex.getMessage());
        }

    }

    /**
     * Each call posts one FlashBlinkRunnable 500 ms out on a Handler for the calling thread's
     * looper. The runnable calls back here while running, which forms the loop.
     */
    final void scheduleBlink() {
        Handler h = new Handler();
        h.postDelayed(new FlashBlinkRunnable(this), 500);
    }

    /**
     * The running check makes this run at most once per alert, whichever of the tap or the 60 s
     * timeout comes first.
     */
    final void stopFlashing() {
        if (running) {
            AppUtils.putBoolean(context, "findmyphonerunning", false);
            running = false;
            AppUtils.setBrightness(context, savedBrightness);
            close();
        }
    }


    /**
     * Touches on this overlay reach the brightness control through onTouchEvent, and release
     * restores brightness for this overlay name.
     */
    public void showBrightness() {
        brightnessView = new BrightnessDialogView(this);
        brightnessView.show(context);
        root.addView(brightnessView.getView(context));
    }

    /**
     * Splits the current menu item's timer, held in milliseconds, into whole hours, minutes and
     * seconds. For example, 3 725 000 ms gives time 3725, hour 1, minute 2 and second 5.
     * TimerPickerListener writes the chosen value back to the same TimerItem.
     */
    public void showTimer() {
        TimerItem timeritem = MyApp.getCurrentMenuItem().getTime();
        int time = (int) (Long.parseLong(timeritem.getInitValue()) / 1000);
        int hour = (time / 60) / 60;                                        // get hour from time
        int minute = (time / 60) - hour * 60;                               // calculate minute from time
        int second = time % 60;                                             // calculate second from time
        ag tpd = new ag(new TimerPickerListener(this, timeritem),
                hour,
                minute,
                second,
                true,
                R.string.settimer, "");
        tpd.a(context);
        root.addView(tpd.b(context));
    }

    /**
     * Reads the stored stay-on timeout, in seconds, for whichever of the two actions the current
     * menu item carries.
     */
    public void showTimeout() {
        ItemIcon currentitem = MyApp.getCurrentMenuItem();
        ItemAction action = currentitem.getAction();
        String actionname = action.getTagName();
        int timeout = 0, timesecs = 0;
        switch (actionname) {
            case "quick_stayon":
                timeout = AppUtils.getInt(context, "stayontimeout", 0);
                break;
            case "quick_stayonm":
                timeout = AppUtils.getInt(context, "stayontimeoutm", 0);
                break;
        }
        // Splits the stored seconds into the picker's minutes and seconds, which
        // TimeoutPickerListener reads back as minute * 60 + second: a stored 125 gives timesecs 2
        // (minutes) and timeout 5. Any other action name leaves both at 0.
        timesecs = timeout / 60;
        timeout = timeout % 60;
        ag tpd = new ag(new TimeoutPickerListener(this, action, currentitem),
                0,
                timesecs,
                timeout,
                false,
                R.string.settimout,
                "stayontimeout");
        tpd.a(context);
        root.addView(tpd.b(context));
    }

    /**
     * Shared teardown for close and removeFromWindow. Clearing running stops the blink loop at its
     * next step. The stop receiver is unregistered and the static camera is released. Brightness
     * is restored here only for SetBrightness, since the flash alert restores its own in
     * stopFlashing.
     */
    public void release() {
        running = false;
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(stopReceiver);
        if (camera != null) {
            camera.release();
            camera = null;
        }
        switch (overlayName) {
            case "SetBrightness":
                AppUtils.restoreBrightness(context);
                break;
        }
    }

    /**
     * Field initializers run before the constructor body, so this receiver exists when the
     * constructor registers it.
     */
    private BroadcastReceiver stopReceiver = new ActivityStopReceiver(this);

    /**
     * Used by the stop broadcast, both time-setting listeners and stopFlashing. It does not take
     * this view out of the WindowManager; only removeFromWindow does that.
     */
    public void close() {
        release();
        MyApp.closeCurrentActivity();
    }


    /**
     * Inflation runs bindViews, which needs the inflated root. refresh then unhides the view that
     * addToWindow attached as GONE.
     */
    protected void init() {
        inflateLayout();
        addToWindow();
        refresh();
    }

    /**
     * Calling super.setVisibility hides the view while bypassing any subclass override of
     * setVisibility.
     */
    protected void addToWindow() {
        createLayoutParams();

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.addView(this, params);
        // always hide initially
        super.setVisibility(GONE);
    }


    /**
     * shouldShow is always true here, so this makes the view visible and runs the empty onShown
     * hook. Subclasses may override both.
     */
    public void refresh() {
        if (!shouldShow()) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            onShown();
        }
    }

    public boolean shouldShow() {
        return true;
    }

    protected void onShown() {
    }

    protected WindowManager.LayoutParams params;

    /**
     * A full-screen, translucent TYPE_PHONE window. FLAG_NOT_TOUCH_MODAL passes touches outside
     * its bounds to the windows behind it.
     */
    private void createLayoutParams() {
        params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT);
    }

    /**
     * Inflates into this view before binding, so R.id.root exists when bindViews looks it up.
     */
    private void inflateLayout() {
        layoutRes = R.layout.overlaysetup_layout;
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(layoutRes, this);

        bindViews();
    }

    /**
     * Releases resources first, then detaches. WindowManager throws IllegalArgumentException when
     * the view is not attached; that is printed and swallowed.
     */
    public void removeFromWindow() {
        release();
        try {
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            wm.removeView(this);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs and returns false, leaving the event unconsumed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        AppUtils.log(TAG, "onTouch", "onTouch");
        return false;
    }

    /**
     * Only SetBrightness created brightnessView, so touches are forwarded only in that case; other
     * overlays just log. The default RelativeLayout handling still runs, and its result is
     * returned.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        AppUtils.logInt(TAG, "onTouchEvent", motionEvent.getActionMasked());
        switch (overlayName) {
            case "SetBrightness":
                brightnessView.onTouchEvent(motionEvent);
                break;
        }
        return super.onTouchEvent(motionEvent);
    }

}
