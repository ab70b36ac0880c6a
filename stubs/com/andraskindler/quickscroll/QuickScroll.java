/*
 * Stand-in for QuickScroll of the QuickScroll library (com.andraskindler.quickscroll), which no
 * registry serves, written from the app's callers. A view laid over a ListView: dragging along its
 * right edge scrolls the list to the matching position (through the Scrollable `e`) and shows the
 * indicator text of that position in a box in the middle; a thin handle on the right edge follows
 * the list. a(type, list, scrollable, style) attaches it to the list (this stand-in has one look
 * for every type and style), setFixedSize(n) sizes the box for n characters, a(unit, size) sets the
 * text size (a TypedValue unit and a size).
 */
package com.andraskindler.quickscroll;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ListView;

public class QuickScroll extends View {

    private ListView list;
    private e scrollable;
    private int fixedSize = 1;
    private String indicator;
    private final float density;
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public QuickScroll(Context context) {
        this(context, null);
    }

    public QuickScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        handlePaint.setColor(0x99000000);
        boxPaint.setColor(0xCC000000);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(32 * density);
    }

    public void a(int type, ListView list, e scrollable, int style) {
        this.list = list;
        this.scrollable = scrollable;
        list.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                invalidate();
            }
        });
        invalidate();
    }

    public void setFixedSize(int characters) {
        fixedSize = Math.max(1, characters);
        invalidate();
    }

    public void a(int unit, float size) {
        textPaint.setTextSize(TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics()));
        invalidate();
    }

    private float stripWidth() {
        return 24 * density;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (list == null || scrollable == null || list.getCount() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (event.getX() < getWidth() - stripWidth()) {
                    return false;
                }
                scrollTo(event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollTo(event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                indicator = null;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    private void scrollTo(float y) {
        int count = list.getCount();
        int position = Math.max(0, Math.min(count - 1, (int) (y / Math.max(1, getHeight()) * count)));
        indicator = scrollable.a(position, 0);
        list.setSelection(scrollable.b(position, 0));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (list == null || list.getCount() == 0) {
            return;
        }
        float handleHeight = 48 * density;
        float top = (getHeight() - handleHeight) * list.getFirstVisiblePosition() / Math.max(1, list.getCount() - 1);
        rect.set(getWidth() - 6 * density, top, getWidth() - 2 * density, top + handleHeight);
        canvas.drawRoundRect(rect, 2 * density, 2 * density, handlePaint);
        if (indicator != null) {
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            float side = Math.max(textPaint.measureText("M") * fixedSize, metrics.descent - metrics.ascent) + 32 * density;
            float left = (getWidth() - side) / 2;
            float boxTop = (getHeight() - side) / 2;
            rect.set(left, boxTop, left + side, boxTop + side);
            canvas.drawRoundRect(rect, 8 * density, 8 * density, boxPaint);
            canvas.drawText(indicator, getWidth() / 2f, getHeight() / 2f - (metrics.ascent + metrics.descent) / 2, textPaint);
        }
    }
}
