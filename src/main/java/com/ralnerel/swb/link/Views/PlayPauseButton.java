package com.ralnerel.swb.link.Views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round play/pause button: a circle in its colour with the PlayPauseDrawable shape on it, two bars
 * while played and a triangle while paused. setPlayed changes the shape at once; startAnimation
 * then morphs it from the other state.
 */
public class PlayPauseButton extends View {

    private final PlayPauseDrawable drawable;
    private final Paint paint = new Paint();
    private int color = Color.BLACK;
    private Boolean played = false;
    private ControlStatusChangeListener controlStatusChangeListener;

    public PlayPauseButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        drawable = new PlayPauseDrawable(context);
        drawable.setCallback(this);
        // progress 0 draws the bars, 1 the triangle
        drawable.setProgress(1f);
    }

    public boolean isPlayed() {
        return played;
    }

    public void setPlayed(Boolean played) {
        this.played = played;
        drawable.setProgress(played ? 0f : 1f);
        invalidate();
    }

    public void startAnimation() {
        float end = played ? 0f : 1f;
        ObjectAnimator animator = ObjectAnimator.ofFloat(drawable,
                new ProgressProperty(Float.class, "progress"), 1f - end, end);
        animator.addUpdateListener(new PlayPauseAnimatorListener(this));
        animator.setDuration(200);
        animator.start();
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public void setOnControlStatusChangeListener(ControlStatusChangeListener listener) {
        controlStatusChangeListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        drawable.setBounds(0, 0, w, h);
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == drawable || super.verifyDrawable(who);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(color);
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        drawable.draw(canvas);
    }
}
