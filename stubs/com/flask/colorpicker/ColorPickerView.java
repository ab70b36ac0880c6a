/*
 * Stand-in for ColorPickerView of the QuadFlask colour picker (com.flask.colorpicker), which no
 * registry serves, written from the app's callers. A square view that draws a colour wheel of dots:
 * the hue turns around the centre and the saturation grows from white in the centre to full at the
 * edge, in as many rings as the density. WHEEL_TYPE.FLOWER draws larger dots towards the edge,
 * CIRCLE dots of one size. A tap picks the nearest dot's colour, marks it and tells the
 * OnColorSelectedListener; the selected colour starts as the initial colour.
 */
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {

    public enum WHEEL_TYPE {
        FLOWER, CIRCLE
    }

    private WHEEL_TYPE wheelType = WHEEL_TYPE.FLOWER;
    private int density = 10;
    private int selectedColor = Color.WHITE;
    private OnColorSelectedListener listener;
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] hsv = new float[3];

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        markPaint.setColor(Color.BLACK);
    }

    public void setWheelType(WHEEL_TYPE wheelType) {
        this.wheelType = wheelType;
        invalidate();
    }

    public void setDensity(int density) {
        this.density = Math.max(2, density);
        invalidate();
    }

    public void setInitialColor(int color) {
        selectedColor = color;
        invalidate();
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            size = (int) (300 * getResources().getDisplayMetrics().density);
        }
        setMeasuredDimension(size, size);
    }

    /** The number of dots on ring number ring (ring 0 is the single dot in the centre). */
    private static int dotsOn(int ring) {
        return ring == 0 ? 1 : ring * 6;
    }

    private float ringSpacing() {
        return Math.min(getWidth(), getHeight()) / 2f / density;
    }

    private float dotRadius(int ring) {
        float full = ringSpacing() * 0.45f;
        return wheelType == WHEEL_TYPE.FLOWER ? full * (0.5f + 0.5f * ring / (density - 1)) : full * 0.75f;
    }

    private int dotColor(int ring, int dot) {
        hsv[0] = 360f * dot / dotsOn(ring);
        hsv[1] = (float) ring / (density - 1);
        hsv[2] = 1f;
        return Color.HSVToColor(hsv);
    }

    private float dotX(int ring, int dot) {
        return getWidth() / 2f + (float) (ring * ringSpacing() * Math.cos(2 * Math.PI * dot / dotsOn(ring)));
    }

    private float dotY(int ring, int dot) {
        return getHeight() / 2f + (float) (ring * ringSpacing() * Math.sin(2 * Math.PI * dot / dotsOn(ring)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int ring = 0; ring < density; ring++) {
            for (int dot = 0; dot < dotsOn(ring); dot++) {
                int color = dotColor(ring, dot);
                dotPaint.setColor(color);
                canvas.drawCircle(dotX(ring, dot), dotY(ring, dot), dotRadius(ring), dotPaint);
                if (color == selectedColor) {
                    canvas.drawCircle(dotX(ring, dot), dotY(ring, dot), dotRadius(ring), markPaint);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        }
        float best = Float.MAX_VALUE;
        int color = selectedColor;
        for (int ring = 0; ring < density; ring++) {
            for (int dot = 0; dot < dotsOn(ring); dot++) {
                float dx = event.getX() - dotX(ring, dot);
                float dy = event.getY() - dotY(ring, dot);
                if (dx * dx + dy * dy < best) {
                    best = dx * dx + dy * dy;
                    color = dotColor(ring, dot);
                }
            }
        }
        if (action == MotionEvent.ACTION_UP) {
            selectedColor = color;
            invalidate();
            if (listener != null) {
                listener.onColorSelected(color);
            }
        }
        return true;
    }
}
