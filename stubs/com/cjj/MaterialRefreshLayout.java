/*
 * Stand-in for MaterialRefreshLayout of the MaterialRefreshLayout library (com.cjj), which no
 * registry serves, written from the app's callers. A frame around one scrolling child (its first
 * child): pulling the child down past its top shows a spinner and calls onRefresh, pulling it up
 * past its end shows a spinner and calls onRefreshLoadMore. e() (the obfuscated name of the
 * library's finish call) hides the spinner and ends the refresh.
 */
package com.cjj;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class MaterialRefreshLayout extends FrameLayout {

    private MaterialRefreshListener listener;
    private ProgressBar topSpinner;
    private ProgressBar bottomSpinner;
    private boolean refreshing;
    private float downY;
    private final int touchSlop;
    private final int pullDistance;

    public MaterialRefreshLayout(Context context) {
        this(context, null);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = (int) (64 * context.getResources().getDisplayMetrics().density);
    }

    public void setMaterialRefreshListener(MaterialRefreshListener listener) {
        this.listener = listener;
    }

    /** Finishes a refresh or load-more: hides the spinner and lets the next pull start one. */
    public void e() {
        refreshing = false;
        if (topSpinner != null) {
            topSpinner.setVisibility(View.GONE);
        }
        if (bottomSpinner != null) {
            bottomSpinner.setVisibility(View.GONE);
        }
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private ProgressBar spinner(int gravity) {
        ProgressBar spinner = new ProgressBar(getContext());
        addView(spinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                gravity | Gravity.CENTER_HORIZONTAL));
        return spinner;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        View content = content();
        if (content == null || refreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                return (dy > touchSlop && !content.canScrollVertically(-1))
                        || (dy < -touchSlop && !content.canScrollVertically(1));
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View content = content();
        if (content == null || refreshing) {
            return false;
        }
        float dy = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                content.setTranslationY(Math.max(-pullDistance, Math.min(pullDistance, dy / 2)));
                return true;
            case MotionEvent.ACTION_UP:
                content.setTranslationY(0);
                if (dy / 2 >= pullDistance) {
                    startRefresh(true);
                } else if (dy / 2 <= -pullDistance) {
                    startRefresh(false);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                content.setTranslationY(0);
                return true;
            default:
                return true;
        }
    }

    private void startRefresh(boolean top) {
        refreshing = true;
        if (top) {
            if (topSpinner == null) {
                topSpinner = spinner(Gravity.TOP);
            }
            topSpinner.setVisibility(View.VISIBLE);
        } else {
            if (bottomSpinner == null) {
                bottomSpinner = spinner(Gravity.BOTTOM);
            }
            bottomSpinner.setVisibility(View.VISIBLE);
        }
        if (listener != null) {
            if (top) {
                listener.onRefresh(this);
            } else {
                listener.onRefreshLoadMore(this);
            }
        }
    }
}
