/*
 * Full-screen overlay that hosts one OverlayListener widget for the current menu item. It is shown
 * in response to a "showwidget" local broadcast on the "OverlayOneWidgetView" action. showWidget
 * rebuilds the widget only when the item's ref differs from currentKey, removing the old widget
 * first. Either way, it may schedule an automatic hide after the item's color label size in
 * seconds. The hide uses a flag and a timestamp in AppUtils storage, so only the most recent
 * schedule takes effect.
 */
package com.ralnerel.swb.link.Overlay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.ralnerel.swb.link.items.ItemIcon;
import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.MyApp;
import com.ralnerel.swb.smartwearapp.R;

public class OverlayOneWidgetView extends RelativeLayout {
    RelativeLayout root;
    float viewSize;
    private String TAG = "OverlayOneWidgetView";
    /**
     * The ref of the item whose widget is shown. "" means none; it starts that way, and hideWidget
     * sets it back.
     */
    String currentKey = "";
    RelativeLayout content;
    OverlayListener widget;

    private int layoutRes;
    private BroadcastReceiver receiver = new OneWidgetReceiver(this);

    Context context;
    ForegroundService parent;

    public OverlayOneWidgetView(Context context,
                                ForegroundService parent) {
        super(context);
        this.context = context;
        this.parent = parent;
        AppUtils.log(TAG, "OverlayOneWidgetView", "OverlayOneWidgetView");
        init();
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver,
                new IntentFilter("OverlayOneWidgetView"));
    }

    public void showWidget() {
        // setColorLabel and setParentType below modify the item object returned by
        // MyApp.getCurrentMenuItem itself.
        ItemIcon currentitem = MyApp.getCurrentMenuItem();
        currentitem.setColorLabel("#FCBD28");
        String key = currentitem.getRef();

        if (!key.equals(currentKey)) {
            // On the first show currentKey is "" and no widget exists yet, so nothing is removed.
            if (!currentKey.equals("")) {
                widget.remove();
            }
            currentKey = key;

            currentitem.setParentType("OverlayOneWidgetView");

            widget = new OverlayListener(TouchAreaService.instance, 0, 0);
            widget.prepare();
            // The icon takes a third of the screen size; for example, a size of 1080 gives 360.
            float iconsize = AppUtils.getScreenSize() / 3.0F;
            widget.setIconsize(iconsize);
            widget.bind(context, currentitem, AppUtils.getScreenSize());

            // The color label size is used as the hide delay in seconds. A value of -1 or below
            // keeps the widget until something else hides it.
            int timeout = currentitem.getColorLabelSize();
            AppUtils.logInt(TAG, "showWidget delay", timeout);
            if (timeout > -1) {
                scheduleHide(timeout);
            }
        } else {
            int timeout = currentitem.getColorLabelSize();
            AppUtils.logInt(TAG, "showWidget delay", timeout);
            if (timeout > -1) {
                scheduleHide(timeout);
            }
        }
    }

    /**
     * Raises the close flag and stores a fresh timestamp as the current close request. The
     * CloseWidgetRunnable carries that timestamp and hides only if it still matches. A timeout of
     * 5 posts the check 5000 ms later.
     */
    public void scheduleHide(int timeout) {
        AppUtils.setFlag("CloseOneWidgetView", true);
        final String timekey = AppUtils.getTimestamp();
        AppUtils.putString("CloseOneWidgetViewTime", timekey);

        new Handler().postDelayed(new CloseWidgetRunnable(this, timekey), timeout * 1000);
    }

    /**
     * Clearing currentKey makes the next showWidget rebuild the widget, even for the same item.
     * setVisibility then hides this overlay view itself.
     */
    public void hideWidget() {
        currentKey = "";
        if (widget != null) {
            widget.remove();
        }
        setVisibility(View.GONE);
    }

    /**
     * Sizes root to a square of viewSize pixels and centres the overlay_onewidget layout in it.
     * The local content variable shadows the field until the last line stores R.id.content.
     */
    protected void bindViews() {
        context = LockScreenOverlayService2.instance;
        root = (RelativeLayout) findViewById(R.id.root);
        viewSize = AppUtils.getViewSize(context);
        root.getLayoutParams().width = (int) viewSize;
        root.getLayoutParams().height = (int) viewSize;

        RelativeLayout content =
                (RelativeLayout) LayoutInflater.from(MyApp.appContext).inflate(R.layout.overlay_onewidget, null, false);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // -1 is RelativeLayout.TRUE, the value that turns on a rule such as CENTER_IN_PARENT.
        params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        root.addView(content, params);

        this.content = (RelativeLayout) root.findViewById(R.id.content);
    }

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
     * shouldShow always returns true, so this shows the view and runs the empty onShown hook.
     */
    public void refresh() {
        if (!shouldShow()) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            onShown();
        }
    }

    /**
     * Inflates into this view before binding, so R.id.root exists when bindViews runs.
     */
    private void inflateLayout() {
        layoutRes = R.layout.overlaysetup_layout;
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(layoutRes, this);

        bindViews();
    }

    public boolean shouldShow() {
        return true;
    }

    protected void onShown() {
    }

    protected WindowManager.LayoutParams layoutParams;

    /**
     * A full-screen, translucent TYPE_PHONE window that lets touches outside its bounds reach the
     * windows behind it.
     */
    private void createLayoutParams() {
        layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT);
    }

}
