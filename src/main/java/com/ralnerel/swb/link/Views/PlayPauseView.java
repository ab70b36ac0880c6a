/*
 * Draws a filled circle in the current color and paints a PlayPauseDrawable over it, keeping the
 * view square. The size callback sets the drawable's bounds and the width and height that onDraw
 * uses, and on API 21 and later clips the view to its outline. setColor changes the fill and
 * repaints.
 */
package com.ralnerel.swb.link.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Property;
import android.widget.FrameLayout;

import com.ralnerel.swb.smartwearapp.R;

/**
 * Circular view drawing a PlayPauseDrawable over a colored circle
 */
public class PlayPauseView extends FrameLayout {

    private static final Property colorProperty;
    private final PlayPauseDrawable drawable;
    private final int blueColor;
    private final int purpleColor;
    private final Paint paint = new Paint();
    private int width;
    private int height;
    private int color;

    public PlayPauseView(Context context, final AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout as a ViewGroup skips onDraw by default; without this the circle and drawable
        // would never paint.
        setWillNotDraw(false);
        this.color = this.getResources().getColor(R.color.purple);

        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.FILL);
        this.drawable = new PlayPauseDrawable(context);
        // With this view as callback and verifyDrawable accepting the drawable, invalidateSelf on
        // the drawable redraws this view.
        this.drawable.setCallback(this);
        this.purpleColor = this.getResources().getColor(R.color.purple);
        this.blueColor = this.getResources().getColor(R.color.blue);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Takes the smaller measured side for both, so 300 by 200 becomes 200 by 200.
        int size = Math.min(this.getMeasuredWidth(), this.getMeasuredHeight());
        this.setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.drawable.setBounds(0, 0, w, h);
        this.width = w;
        this.height = h;
        if (Build.VERSION.SDK_INT >= 21) {
            this.setOutlineProvider(new CircleOutlineProvider(this));
            this.setClipToOutline(true);
        }

    }

    /**
     * Invalidates so the next onDraw fills with the new color.
     */
    final void setColor(int color) {
        this.color = color;
        this.invalidate();

    }

    final int getColor() {
        return this.color;
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == this.drawable || super.verifyDrawable(who);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.paint.setColor(this.color);
        // Half the smaller side, centered: a 200 by 200 view gives radius 100 at (100, 100),
        // filling the square.
        float radius = (float) Math.min(this.width, this.height) / 2.0F;
        canvas.drawCircle((float) this.width / 2.0F, (float) this.height / 2.0F, radius, this.paint);
        this.drawable.draw(canvas);
    }

    static {
        colorProperty = new ColorProperty(Integer.class, "color");
    }
}
