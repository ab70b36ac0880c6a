/*
 * Draws a row of rectangles, one per wizard step, colored by whether each step lies before, at or
 * after the current step, and turns touches on the row into step indices for a listener.
 * setPageCount and setCurrentPage store state and invalidate. onDraw and tabIndexAt compute the
 * same horizontal layout from gravity, padding and tab dimensions, so a change to one must be
 * mirrored in the other or touches will miss the drawn tabs. onMeasure asks for exactly the width
 * of all tabs plus padding and one tab height.
 */
package com.ralnerel.swb.link.wizardpager.wizard.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.ralnerel.swb.smartwearapp.R;

/**
 * A strip of squares representing the currently selected step of the wizard, and how many steps there
 * are in total. 
 */
public class StepPagerStrip extends View {
    /**
     * Single-entry attribute list so the constructor can read android:gravity; index 0 of the
     * resulting TypedArray is that entry.
     */
    private static final int[] GRAVITY_ATTRS = new int[] {
            android.R.attr.gravity
    };

    private int pageCount;

    private int currentPage;

    /**
     * Used when the layout gives no gravity.
     */
    private int gravity = Gravity.LEFT | Gravity.TOP;

    private OnPageSelectedListener pageSelectedListener;


    private RectF tabRect = new RectF();

    /**
     * Tab width, height and gap in pixels, read from dimension resources; any not read stay 0.
     */
    private float tabWidth;

    private float tabHeight;

    private float tabSpacing;

    private Paint previousTabPaint;

    private Paint selectedTabPaint;

    /**
     * Used only for the current tab when it is also the final step.
     */
    private Paint lastSelectedTabPaint;

    private Paint nextTabPaint;

    public StepPagerStrip(Context context) {
        this(context, null);
    }

    public StepPagerStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StepPagerStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, GRAVITY_ATTRS);
        gravity = a.getInteger(0, gravity);
        // The TypedArray must be recycled once the value is read.
        a.recycle();

        final Resources res = getResources();
        // If a dimension read throws, the error is logged and the sizes not yet read stay 0,
        // giving zero-sized tabs or gaps.
        try {
            tabWidth = res.getDimensionPixelSize(R.dimen.step_pager_tab_width);
            tabHeight = res.getDimensionPixelSize(R.dimen.step_pager_tab_height);
            tabSpacing = res.getDimensionPixelSize(R.dimen.step_pager_tab_spacing);
        } catch (UnsupportedOperationException e) {
            Log.e("getDimensionPixelSize", "error info", e);
        }

        previousTabPaint = new Paint();
        previousTabPaint.setColor(res.getColor(R.color.step_pager_previous_tab_color));
        selectedTabPaint = new Paint();
        selectedTabPaint.setColor(res.getColor(R.color.step_pager_selected_tab_color));
        lastSelectedTabPaint = new Paint();
        lastSelectedTabPaint.setColor(res.getColor(R.color.step_pager_selected_last_tab_color));

        nextTabPaint = new Paint();
        nextTabPaint.setColor(res.getColor(R.color.step_pager_next_tab_color));
    }

    public void setOnPageSelectedListener(OnPageSelectedListener listener) {
        pageSelectedListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // With no pages nothing is drawn.
        if (pageCount == 0) {
            return;
        }

        // Width of n tabs with n-1 gaps; for 3 tabs of 40 px with 8 px spacing, 3*48-8 = 136.
        final float fullWidth = pageCount * (tabWidth + tabSpacing) - tabSpacing;
        float left;
        boolean fullTabs;

        // Horizontal gravity picks the left edge; only FILL_HORIZONTAL stretches tabs, and
        // unrecognized values fall through to the LEFT case.
        switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.CENTER_HORIZONTAL:
                // Centering ignores padding; with a 200 px view and 136 px of tabs, left is 32.
                left = (getWidth() - fullWidth) / 2;
                fullTabs = false;
                break;
            case Gravity.RIGHT:
                left = getWidth() - getPaddingRight() - fullWidth;
                fullTabs = false;
                break;
            case Gravity.FILL_HORIZONTAL:
                left = getPaddingLeft();
                fullTabs = true;
                break;
            default:
            case Gravity.LEFT:
                left = getPaddingLeft();
                fullTabs = false;
                break;
        }

        switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.CENTER_VERTICAL:
                // The int cast applies before dividing, so this is integer division; a 25 px view
                // with 8 px tabs gives 17/2 = 8.
                tabRect.top = (int) (getHeight() - tabHeight) / 2;
                break;
            case Gravity.BOTTOM:
                tabRect.top = getHeight() - getPaddingBottom() - tabHeight;
                break;
            default:
            case Gravity.TOP:
                tabRect.top = getPaddingTop();
                break;
        }

        tabRect.bottom = tabRect.top + tabHeight;

        // Local copy so fill mode does not overwrite the field that onMeasure and tabIndexAt read.
        float tabWidth = this.tabWidth;
        if (fullTabs) {
            // Fill mode shares the padded width among tabs after removing n-1 gaps; 300 px wide,
            // 10 px padding each side, 3 tabs, 8 px gap: (300-20-16)/3 = 88.
            tabWidth = (getWidth() - getPaddingRight() - getPaddingLeft() - (pageCount - 1) * tabSpacing) / pageCount;
        }

        for (int i = 0; i < pageCount; i++) {

            tabRect.left = left + i * (tabWidth + tabSpacing);
            tabRect.right = tabRect.left + tabWidth;

            // Earlier steps use previousTabPaint and later ones nextTabPaint; the current step
            // uses lastSelectedTabPaint if it is the final one. With 4 pages and currentPage 3,
            // tabs 0-2 are previous and tab 3 is last-selected.
            canvas.drawRect(tabRect, i < currentPage ? previousTabPaint : i > currentPage ? nextTabPaint : (i == pageCount - 1) ? lastSelectedTabPaint : selectedTabPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Requests the tab row plus horizontal padding; resolveSize lets the parent's measure spec
        // cap or override it.
        final int neededWidth = (int) (pageCount * (tabWidth + tabSpacing) - tabSpacing) + getPaddingLeft()
                + getPaddingRight();
        final int width = resolveSize(neededWidth, widthMeasureSpec);
        final int height = resolveSize((int) tabHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        refresh();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pageSelectedListener != null) {
            // Both DOWN and MOVE select, so dragging across the strip reports each tab passed
            // over; other actions go to the superclass.
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    final int index = tabIndexAt(ev.getX());
                    // Touches outside the tabs are still consumed (true is returned) but select
                    // nothing.
                    if (index >= 0) {
                        pageSelectedListener.onPageSelected(index);
                    }
                    return true;
            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Returns -1 when there are no pages or x falls outside the tab row.
     */
    private int tabIndexAt(float x) {
        if (pageCount == 0) {
            return -1;
        }

        final float fullWidth = pageCount * (tabWidth + tabSpacing) - tabSpacing;
        float left;
        boolean fullTabs;

        switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.CENTER_HORIZONTAL:
                left = (getWidth() - fullWidth) / 2;
                fullTabs = false;
                break;
            case Gravity.RIGHT:
                left = getWidth() - getPaddingRight() - fullWidth;
                fullTabs = false;
                break;
            case Gravity.FILL_HORIZONTAL:
                left = getPaddingLeft();
                fullTabs = true;
                break;
            default:
            case Gravity.LEFT:
                left = getPaddingLeft();
                fullTabs = false;
                break;
        }

        float tabWidth = this.tabWidth;
        if (fullTabs) {
            tabWidth = (getWidth() - getPaddingRight() - getPaddingLeft() - (pageCount - 1) * tabSpacing) / pageCount;
        }

        // Right edge counts one gap after every tab, so each slot is tab plus following gap. With
        // left 32, tab 40, gap 8 and 3 tabs, right is 176; x = 100 gives (68/144)*3 = 1.41, so
        // index 1.
        final float right = left + pageCount * (tabWidth + tabSpacing);
        // The right > left check avoids dividing by zero when tab width and spacing are both 0.
        if (x >= left && x < right && right > left) {
            return (int) (((x - left) / (right - left)) * pageCount);
        }
        return -1;
    }

    /**
     * Sets the current page. Invalidates the strip to trigger a re-draw.
     */
    public void setCurrentPage(int index) {
        // No range check: an index of pageCount or more paints every tab as previous, a negative
        // one every tab as next.
        currentPage = index;
        invalidate();
        refresh();
    }

    private void refresh() {

    }

    /**
     * Sets the total number of pages. Invalidates the strip to trigger a re-draw.
     */
    public void setPageCount(int count) {
        pageCount = count;
        invalidate();
    }
}
