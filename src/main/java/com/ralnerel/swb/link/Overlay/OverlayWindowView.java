package com.ralnerel.swb.link.Overlay;

import android.content.Context;
import android.graphics.PixelFormat;
import android.support.annotation.LayoutRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

/**
 * Root of a window added straight to the WindowManager by its hosting service. Inflation,
 * attaching and the first visibility pass all run from the constructor.
 */
public abstract class OverlayWindowView extends RelativeLayout {

    //Id passed to the service when the visibility changes
    private int targetId = 0;

    //The root layout resource of the view
    private int layoutResId;
    protected WindowManager.LayoutParams layoutParams;
    private int posX;
    private int posY;
    //The Service that is hosting the views
    public ForegroundService getService() { return (ForegroundService) this.getContext(); }

    public OverlayWindowView(ForegroundService context, @LayoutRes int layoutResId,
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
    {return Gravity.TOP;}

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
    }

    protected void onContentInflated() { }

    //Whether the view should be shown when its visibility is refreshed
    public boolean canShow() {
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


    public void refreshVisibility() {
        if (!canShow()) {
            setVisibility(View.GONE);
            return;
        }

        setVisibility(View.VISIBLE);
        onShown();
    }

    //Called as soon as the view becomes visible
    protected void onShown()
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
        if (visibility == View.VISIBLE)
            this.getService().showNotification(targetId, !shouldAnimate());
        else
            this.getService().stopForegroundService(targetId, !shouldAnimate());


        if (getVisibility() == visibility)
            return;

        if (!isVisibilityAllowed(visibility))
            return;

        super.setVisibility(visibility);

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
