/*
 * Full-screen overlay that shows a one-off message described by a StringListBox. "dialogtype"
 * picks a plain text layout ("noicondialog") or one with a black-colored icon ("lefticon"), and
 * "text" supplies the message. The constructor inflates and binds the content, adds the view to
 * the WindowManager hidden and shows it through refresh. It then listens for "stop" on the
 * "OverlayActivityView" local action. A touch anywhere on the overlay, a tap on the plain text or
 * a stop broadcast dismisses it. Dismissing unregisters the receiver and removes the view from the
 * window.
 */
package com.ralnerel.swb.link.Overlay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.view.View.OnTouchListener;
import android.widget.TextView;

import com.ralnerel.swb.link.items.StringListBox;
import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.MyApp;
import com.ralnerel.swb.smartwearapp.R;

public class OverlayDialogView extends RelativeLayout implements OnTouchListener {
    RelativeLayout root;
    float viewSize;
    private String TAG = "OverlayDialogView";
    private int layoutRes;
    private BroadcastReceiver stopReceiver = new DialogStopReceiver(this);
    String dialogType;
    StringListBox overlayItem;

    Context context;
    ForegroundService parent;

    public OverlayDialogView(Context context,
                             ForegroundService parent, StringListBox overlayItem) {
        super(context);
        this.context = context;
        this.parent = parent;
        dialogType = overlayItem.getString("dialogtype");
        this.overlayItem = overlayItem;
        AppUtils.log(TAG, "OverlayDialogView sbox", overlayItem.toJson());
        init();
        LocalBroadcastManager.getInstance(context).registerReceiver(stopReceiver,
                new IntentFilter("OverlayActivityView"));
    }

    protected void bindViews() {
        AppUtils.log(TAG, "onInflateView dialogtype", dialogType);
        // Swaps the context field for LockScreenOverlayService2.instance before reading the view
        // size from it.
        context = LockScreenOverlayService2.instance;
        root = (RelativeLayout) findViewById(R.id.root);
        viewSize = AppUtils.getViewSize(context);
        root.getLayoutParams().width = (int) viewSize;
        root.getLayoutParams().height = (int) viewSize;

        // Any other dialogtype adds nothing to root. That leaves an empty full-screen overlay that
        // still dismisses on touch.
        switch (dialogType) {
            case "noicondialog":
                showNoIconDialog();
                break;
            case "lefticon":
                showLeftIconDialog();
                break;
        }
    }

    /**
     * Sets the text as plain text and makes a tap on it dismiss the overlay.
     */
    public void showNoIconDialog() {
        AppUtils.log(TAG, "setNoIconDialog", overlayItem.getString("text"));
        RelativeLayout content =
                (RelativeLayout) LayoutInflater.from(MyApp.appContext).inflate(R.layout.overlaydialog_noicondialog, null, false);
        root.addView(content);

        RelativeLayout layout1 = (RelativeLayout) root.findViewById(R.id.helpr);
        TextView textView = (TextView) root.findViewById(R.id.helptext);
        AppUtils.getResString(R.string.swipetosetbrightness);
        textView.setText(overlayItem.getString("text"));
        textView.setOnClickListener(new DialogClickListener(this));
    }

    /**
     * The text here is parsed as HTML and gets no click listener. Touches on it fall through to
     * this view's onTouchEvent, which dismisses.
     */
    public void showLeftIconDialog() {
        AppUtils.log(TAG, "setNoIconDialog", overlayItem.getString("text"));
        RelativeLayout content =
                (RelativeLayout) LayoutInflater.from(MyApp.appContext).inflate(R.layout.overlaydialog_lefticon, null, false);
        root.addView(content);

        RelativeLayout layout1 = (RelativeLayout) root.findViewById(R.id.helpr);
        ImageView imageView = (ImageView) root.findViewById(R.id.helpimage);
        Bitmap bitmap = AppUtils.getColoredIcon(overlayItem.getString("icon"), Color.BLACK);
        imageView.setImageBitmap(bitmap);
        TextView textView = (TextView) root.findViewById(R.id.helptext);
        AppUtils.getResString(R.string.swipetosetbrightness);
        textView.setText(Html.fromHtml(overlayItem.getString("text")));
    }

    /**
     * Stops listening for the stop broadcast and takes the view out of the window.
     */
    public void dismiss() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(stopReceiver);
        removeFromWindow();
    }


    /**
     * Inflation runs bindViews against the inflated root. refresh then unhides the view that
     * addToWindow attached as GONE.
     */
    protected void init() {
        inflateLayout();
        addToWindow();
        refresh();
    }

    /**
     * super.setVisibility hides the view without going through any subclass override.
     */
    protected void addToWindow() {
        createLayoutParams();

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.addView(this, layoutParams);
        // always hide initially
        super.setVisibility(GONE);
    }

    /**
     * shouldShow is always true here, so refresh always shows the view and runs the empty onShown
     * hook.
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

    protected WindowManager.LayoutParams layoutParams;

    /**
     * Inflates overlaysetup_layout into this view so that R.id.root exists before bindViews looks
     * it up.
     */
    private void inflateLayout() {
        layoutRes = R.layout.overlaysetup_layout;
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(layoutRes, this);

        bindViews();
    }

    /**
     * A full-screen, translucent TYPE_PHONE window. FLAG_NOT_TOUCH_MODAL sends touches outside its
     * bounds to the windows behind it.
     */
    private void createLayoutParams() {
        layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT);
    }


    /**
     * Releases nothing itself; dismiss unregisters the receiver before calling this. If the view
     * is not attached, WindowManager throws IllegalArgumentException, which is printed and
     * swallowed.
     */
    public void removeFromWindow() {
        try {
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            wm.removeView(this);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        AppUtils.log(TAG, "onTouch", "onTouch");
        return false;
    }


    /**
     * Any touch action, including the first ACTION_DOWN, dismisses the overlay. The masked action
     * is only logged.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        AppUtils.logInt(TAG, "onTouchEvent", motionEvent.getActionMasked());
        dismiss();
        return super.onTouchEvent(motionEvent);
    }
}
