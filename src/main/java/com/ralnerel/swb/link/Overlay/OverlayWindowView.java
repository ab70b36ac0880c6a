package com.ralnerel.swb.link.Overlay;

import android.app.Service;
import android.content.Context;
import android.graphics.PixelFormat;
import android.support.annotation.LayoutRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

/**
 * Root of a window added straight to the WindowManager by its hosting service. Inflation,
 * attaching and the first visibility pass all run from the constructor. Touches on the root go to
 * the onTouch* hooks and a long press to the long-press hooks; the hook names differ between the
 * views that extend it.
 */
public abstract class OverlayWindowView extends RelativeLayout implements View.OnTouchListener {

    //Id passed to the service when the visibility changes
    private int targetId = 0;

    //The root layout resource of the view
    private int layoutResId;
    protected WindowManager.LayoutParams layoutParams;
    private int posX;
    private int posY;
    //The Service that is hosting the views, when it posts the notification; null for a plain Service
    public ForegroundService getService() { return (this.getContext() instanceof ForegroundService) ? (ForegroundService) this.getContext() : null; }

    public OverlayWindowView(Service context, @LayoutRes int layoutResId, int targetId) {
        this(context, layoutResId, targetId, 0, 0);
    }

    public OverlayWindowView(Service context, @LayoutRes int layoutResId,
                             int targetId, int posX, int posY) {
        super(context);

        this.layoutResId = layoutResId;
        this.targetId = targetId;
        this.posX = posX;
        this.posY = posY;

        // This runs before any subclass field initialiser or constructor body, so overridden hooks
        // called from here see subclass fields at their defaults.
        setUpView();
    }

    public int getLayoutGravity()
    {return getGravity();}

    private void createLayoutParams() {
        // When posX and posY are both 9999, the window is a fixed 400x400 system overlay that
        // takes no touches. Any other pair gives a wrap-content window at that offset.
        if((posX == 9999) & (posY == 9999)) {
            layoutParams = new WindowManager.LayoutParams(400, 400, WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN
                                    |WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                                    |WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    PixelFormat.TRANSLUCENT);
            layoutParams.gravity = getLayoutGravity();
        }
        else {
            layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            layoutParams.gravity = getLayoutGravity();
            layoutParams.x = posX;
            layoutParams.y = posY;
        }

        onLayoutParamsReady();
    }

    protected void onLayoutParamsReady() { }

    private void inflateContent() {
        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(layoutResId, this);

        onContentInflated();
        initContext();
        onInflateView();
        onLayoutInflated();
        initView();
        initViews();
        initState();
        setupViews();
        onLayoutReady();
        onReady();
    }

    protected void onContentInflated() { }

    // The same after-inflate hook under the names the views use, called in this order
    protected void initContext() { }

    protected void onInflateView() { }

    protected void onLayoutInflated() { }

    protected void initView() { }

    protected void initViews() { }

    protected void initState() { }

    protected void setupViews() { }

    protected void onLayoutReady() { }

    protected void onReady() { }

    //Whether the view should be shown when its visibility is refreshed
    public boolean canShow() {
        return isOverlayVisible();
    }

    public boolean isOverlayVisible() {
        return true;
    }

    protected void attachView() {
        createLayoutParams();

        WindowManager windowManager = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(this, layoutParams);

        // The view starts hidden through super, so no service call is made here. refreshVisibility
        // then decides what is shown.
        super.setVisibility(View.GONE);
    }

    protected void setUpView()
    {
        // Content must be inflated before the window is added. attachView must run before
        // refreshVisibility so the visibility compare starts from GONE.
        inflateContent();
        setOnTouchListener(this);
        setOnLongClickListener(new OverlayLongClickListener(this));
        attachView();
        refreshVisibility();
    }

    public void detachView() {
        // Remove ourselves
        WindowManager windowManager = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);

        // Catching this makes it harmless to call detachView more than once.
        try {
            windowManager.removeView(this);
        } catch (IllegalArgumentException e) {
            // Might happen if the view was already removed by someone else
            e.printStackTrace();
        }
    }

    // Takes the view out of the window for good
    public void close() {
        detachView();
        onClosed();
        release();
    }

    public void removeOverlay() { close(); }

    public void removeFromWindow() { close(); }

    public void remove() { close(); }

    protected void onClosed() { }

    protected void release() { }


    public void refreshVisibility() {
        if (!canShow()) {
            setVisibility(View.GONE);
            return;
        }

        setVisibility(View.VISIBLE);
        onShown();
        refresh();
    }

    //Called as soon as the view becomes visible
    protected void onShown()
    {}

    //Called after a visibility refresh has shown the view
    protected void refresh()
    {}

    //Called when the view is hidden
    protected void onHide()
    {}

    protected boolean shouldAnimate() {
        return true;
    }

    protected boolean isVisibilityAllowed(int visibility) {
        return true;
    }

    @Override
    public void setVisibility(int visibility)
    {
        // The service is told on every call, even when the visibility is unchanged or is then
        // refused by isVisibilityAllowed.
        // A plain Service host posts no notification.
        if (this.getService() != null) {
            if (visibility == View.VISIBLE)
                this.getService().showNotification(targetId, !shouldAnimate());
            else
                this.getService().stopForegroundService(targetId, !shouldAnimate());
        }


        if (getVisibility() == visibility)
            return;

        if (!isVisibilityAllowed(visibility))
            return;

        super.setVisibility(visibility);

        if (visibility != View.VISIBLE)
            onHide();
    }

    // Hands each touch on the root to the hooks of its action. Unless the view takes the touch
    // (isTouchable / handlesTouch), it goes on to the view itself, which detects the long press.
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                onTouchPress(event);
                onTouchEvent_Down(event);
                break;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(event);
                onTouchEvent_Move(event);
                break;
            case MotionEvent.ACTION_UP:
                onTouchUp(event);
                onTouchEvent_Up(event);
                break;
        }
        return isTouchable() | handlesTouch();
    }

    protected void onTouchDown(MotionEvent event) { }

    protected void onTouchPress(MotionEvent event) { }

    protected void onTouchEvent_Down(MotionEvent event) { }

    protected void onTouchMove(MotionEvent event) { }

    protected void onTouchEvent_Move(MotionEvent event) { }

    protected void onTouchUp(MotionEvent event) { }

    protected void onTouchEvent_Up(MotionEvent event) { }

    protected void onTouchLongPress() { }

    public boolean isTouchable() {
        return false;
    }

    public boolean handlesTouch() {
        return false;
    }

    // Entry of a long press on the root; the result says whether it was consumed
    public boolean handleLongClick() {
        onTouchLongPress();
        return onLongPress() | onOverlayLongClick() | onViewLongClick();
    }

    public boolean onLongPress() {
        return false;
    }

    public boolean onOverlayLongClick() {
        return false;
    }

    public boolean onViewLongClick() {
        return false;
    }

    protected int getLeftOnScreen() {
        int[] location = new int[2];
        // These are the view's top-left coordinates on the whole screen, not relative to the
        // window.
        this.getLocationOnScreen(location);
        return location[0];
    }

    protected int getTopOnScreen() {
        int[] location = new int[2];
        this.getLocationOnScreen(location);
        return location[1];
    }
}
