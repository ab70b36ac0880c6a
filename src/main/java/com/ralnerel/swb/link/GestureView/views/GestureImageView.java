package com.ralnerel.swb.link.GestureView.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.ralnerel.swb.link.GestureView.GestureController;
import com.ralnerel.swb.link.GestureView.views.interfaces.RegionHolder;

/**
 * An ImageView whose image can be zoomed and dragged with the fingers; its GestureController
 * holds the image's size, zoom and position.
 */
public class GestureImageView extends ImageView implements RegionHolder {

    private GestureController controller;

    public GestureImageView(Context context) {
        this(context, null);
    }

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        controller = new GestureController(this);
        Drawable drawable = getDrawable();
        if (drawable != null) {
            controller.a(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), 0);
        }
    }

    @Override
    public GestureController getController() {
        return controller;
    }

    /**
     * A new image is shown whole, until its size and zoom are given to the controller.
     */
    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The super constructor may set an image before the controller exists.
        if (controller != null && drawable != null) {
            controller.a(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), 0);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        controller.onSizeChanged();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return controller.onTouch(event) || super.onTouchEvent(event);
    }
}
