package com.ralnerel.swb.link.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Circular progress arc: a full background ring with the progress (0 to 100) drawn over it,
 * clockwise from the top. While enabled, a touch on the ring moves the progress; with
 * touchInSide off, touches inside the ring are ignored.
 */
public class SeekArc extends View {

    private float progress = 0f;
    private int arcWidth = 2;
    private int progressWidth = 4;
    private boolean touchInSide = true;

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();

    public SeekArc(Context context) {
        super(context);
        init();
    }

    public SeekArc(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SeekArc(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.GRAY);
        arcPaint.setStrokeWidth(arcWidth);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.WHITE);
        progressPaint.setStrokeWidth(progressWidth);
    }

    /**
     * Progress in percent; values outside 0..100 are clamped.
     */
    public void setProgress(float value) {
        updateProgress(value);
    }

    public float getProgress() {
        return progress;
    }

    /**
     * Colour of the progress part of the arc.
     */
    public void setArcColor(Context context, int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    /**
     * Stroke width of the background ring, in pixels.
     */
    public void setArcWidth(int width) {
        arcWidth = width;
        arcPaint.setStrokeWidth(width);
        invalidate();
    }

    /**
     * Stroke width of the progress arc, in pixels.
     */
    public void setProgressWidth(int width) {
        progressWidth = width;
        progressPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setTouchInSide(boolean isEnabled) {
        touchInSide = isEnabled;
    }

    private void updateProgress(float value) {
        if (value < 0f) value = 0f;
        if (value > 100f) value = 100f;
        progress = value;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = Math.max(arcWidth, progressWidth);
        float size = Math.min(getWidth(), getHeight()) - stroke;
        if (size <= 0) return;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        arcRect.set(left, top, left + size, top + size);
        canvas.drawArc(arcRect, -90f, 360f, false, arcPaint);
        canvas.drawArc(arcRect, -90f, 360f * progress / 100f, false, progressPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        float dx = event.getX() - getWidth() / 2f;
        float dy = event.getY() - getHeight() / 2f;
        float radius = (Math.min(getWidth(), getHeight()) - Math.max(arcWidth, progressWidth)) / 2f;
        float distance = (float) Math.sqrt(dx * dx + dy * dy);
        if (!touchInSide && distance < radius - Math.max(arcWidth, progressWidth)) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Angle measured clockwise from the top, as the arc is drawn.
                double angle = Math.toDegrees(Math.atan2(dx, -dy));
                if (angle < 0) angle += 360;
                updateProgress((float) (angle / 360.0 * 100.0));
                return true;
        }
        return false;
    }
}
