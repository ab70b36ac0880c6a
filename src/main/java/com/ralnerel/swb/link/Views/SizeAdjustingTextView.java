package com.ralnerel.swb.link.Views;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.ralnerel.swb.link.items.ItemIcon;
import com.ralnerel.swb.smartwearapp.AppUtils;

/**
 * TextView that shrinks its text one pixel at a time, down to mMinTextSize, until it fits the
 * width, the height and mMaxLines.
 */
public class SizeAdjustingTextView extends TextView {
    public int textHeight;
    public ItemIcon textHelper;
    String tag = "";
    private int mMaxLines;
    private boolean mNeedsResize = false;
    private float mTextSize;
    private float mMaxTextSize = 0;
    private float mMinTextSize = 12;
    // These are used for calculating the size of text
    private float mSpacingMult = 1.0f;
    private float mSpacingAdd = 0.0f;
    private boolean mAddEllipsis = true;

    public SizeAdjustingTextView(Context context) {
        this(context, null);
    }

    public SizeAdjustingTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SizeAdjustingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Pixel size that resetTextSize restores; every setTextSize override updates it, but sizes
        // applied by a fit do not.
        this.mTextSize = getTextSize();
        // Single line until setMaxNblines changes it.
        this.mMaxLines = 1;
    }


    @Override
    protected void onTextChanged(final CharSequence text, final int start,
                                 final int before, final int after) {
        // Restores mTextSize before the next fit, because findNewTextSize only ever shrinks from
        // the current size.
        mNeedsResize = true;
        resetTextSize();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // Before the first layout, width and height are 0, so resizeText returns at once and
        // onLayout does the fit later.
        resizeToFit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only flags the change; the fit itself runs in onLayout.
        if (w != oldw || h != oldh) {
            mNeedsResize = true;
        }

    }

    @Override
    public void setTextSize(float size) {
        super.setTextSize(size);
        // getTextSize is in pixels, so mTextSize stays in px whatever unit was passed, matching
        // COMPLEX_UNIT_PX in resetTextSize.
        this.mTextSize = this.getTextSize();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        this.mTextSize = this.getTextSize();
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        super.setLineSpacing(add, mult);
        // Kept so the off-screen StaticLayouts measure with the same spacing as the view.
        mSpacingMult = mult;
        mSpacingAdd = add;
    }

    /**
     * Set the maximum number of lines
     *
     */
    public void setMaxNblines(int maxlines) {
        this.mMaxLines = maxlines;
    }


    /**
     * Set the upper text size limit and invalidate the view
     *
     */
    public void setMaxTextSize(float maxTextSize) {
        mMaxTextSize = maxTextSize;
        requestLayout();

        invalidate();
    }

    /**
     * Return upper text size limit
     */
    public float getMaxTextSize() {
        return mMaxTextSize;
    }

    /**
     * Set the lower text size limit and invalidate the view
     *
     */
    public void setMinTextSize(float minTextSize) {
        mMinTextSize = minTextSize;
        requestLayout();
        invalidate();
    }

    /**
     * Return lower text size limit
     */
    public float getMinTextSize() {
        return mMinTextSize;
    }

    /**
     * Set the add-ellipsis flag
     *
     */
    public void setAddEllipsis(boolean addEllipsis) {
        mAddEllipsis = addEllipsis;
    }

    /**
     * Return the add-ellipsis flag
     */
    public boolean getAddEllipsis() {
        return mAddEllipsis;
    }

    /**
     * Reset the text to the original size
     */
    public void resetTextSize() {
        // A zero or negative stored size leaves the text untouched; otherwise the upper limit is
        // also reset to that size.
        if (mTextSize > 0) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
            mMaxTextSize = mTextSize;
        }
    }

    /**
     * Resize the text size with default width and height
     */
    public void resizeToFit() {
        int heightLimit = getHeight() - getPaddingBottom() - getPaddingTop();
        int widthLimit = getWidth() - getPaddingLeft() - getPaddingRight();
        resizeText(widthLimit, heightLimit);
    }


    /**
     * Resize the text size with specified width and height
     */
    public void resizeText(int width, int height) {
        CharSequence text = getText();
        // Do not resize if the view does not have dimensions or there is no text or no mTextSize has been set
        if (text == null || text.length() == 0 || height <= 0 || width <= 0 || mTextSize == 0) {
            return;
        }
        float tst = this.getCurrentTextSize();
        AppUtils.a(tag, "resizeText curTextSize", tst);

        float targetTextSize = findNewTextSize(width, height, text);
        AppUtils.a(tag, "resizeText newTextSize", targetTextSize);

        applyTextSize(targetTextSize);
        // Left set, so every later onLayout repeats the fit.
        mNeedsResize = true;

    }

    private void applyTextSize(float targetTextSize) {
        // Bypasses the override, so mTextSize keeps the original size and resetTextSize later
        // restores that size.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, targetTextSize);
        this.setLineSpacing(mSpacingAdd, mSpacingMult);
    }

    /**
     * get the current TextSize
     */
    private float getCurrentTextSize() {
        TextPaint tp = new TextPaint(getPaint());
        float tst = tp.getTextSize();
        return tst;
    }

    /**
     * shrink the current text size until the text fits the given width, height and line limit
     */
    private float findNewTextSize(int w, int h, CharSequence text) {
        // A copy, so the size changes made while measuring never touch the view's own paint.
        TextPaint textPaint = new TextPaint(getPaint());

        float targetTextSize = getCurrentTextSize();
        // textHeight is public state; getNewHeigth reads the last value measured here.
        textHeight = getTextHeight(text, textPaint, w, targetTextSize);
        int textWidth = getTextWidth(text, textPaint, w, targetTextSize);
        int nbLines = countLines(text, textPaint, w, targetTextSize);


        // E.g. start 20, min 12, fits at 17: three steps, returns 17. If it never fits, returns
        // mMinTextSize; if the start is already at or below the minimum, it is returned unchanged.
        while (((textHeight > h) || (textWidth > w) || (nbLines > mMaxLines)) && targetTextSize > mMinTextSize) {
            targetTextSize = Math.max(targetTextSize - 1, mMinTextSize);
            textHeight = getTextHeight(text, textPaint, w, targetTextSize);
            textWidth = getTextWidth(text, textPaint, w, targetTextSize);
            nbLines = countLines(text, textPaint, w, targetTextSize);

        }
        AppUtils.a(tag, "findNewTextSize targetTextSize", targetTextSize);
        return targetTextSize;

    }

    /**
     * Set the text size of the text paint object and use a static layout to render text off screen before measuring
     *
     * @return the static layout height with the provided text paint object
     */
    private int getTextHeight(CharSequence source, TextPaint paint, int width, float textSize) {
        paint.setTextSize(textSize);
        StaticLayout staticLayout = new StaticLayout(source, paint, width, Layout.Alignment.ALIGN_NORMAL,
                mSpacingMult, mSpacingAdd, true);
        return staticLayout.getHeight();
    }

    /**
     * Set the text size of the text paint object and use a static layout to render text off screen before measuring
     *
     * @return the static layout width with the provided text paint object
     */
    private int getTextWidth(CharSequence source, TextPaint paint, int width, float textSize) {
        paint.setTextSize(textSize);
        StaticLayout staticLayout = new StaticLayout(source, paint, width, Layout.Alignment.ALIGN_NORMAL,
                mSpacingMult, mSpacingAdd, true);
        return staticLayout.getWidth();
    }

    /**
     * Set the text size of the text paint object and use a static layout to render text off screen before measuring
     *
     * @return the static layout line count with the provided text paint object
     */
    private int countLines(CharSequence source, TextPaint paint, int width, float textSize) {
        paint.setTextSize(textSize);
        StaticLayout staticLayout = new StaticLayout(source, paint, width, Layout.Alignment.ALIGN_NORMAL,
                mSpacingMult, mSpacingAdd, true);
        return staticLayout.getLineCount();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        AppUtils.a(tag, "onLayout changed", changed);
        AppUtils.a(tag, "onLayout mNeedsResize", mNeedsResize);
        if (changed || mNeedsResize) {
            // Compound padding includes drawable space, unlike the plain padding used by
            // resizeToFit.
            int widthLimit = (right - left) - getCompoundPaddingLeft() - getCompoundPaddingRight();
            int heightLimit = (bottom - top) - getCompoundPaddingBottom() - getCompoundPaddingTop();
            resizeText(widthLimit, heightLimit);
        }
        AppUtils.a(tag, "onLayout textHeight", textHeight);
        AppUtils.a(tag, "onLayout top", top);
        AppUtils.a(tag, "onLayout bottom", bottom);
        // Runs after the resize so the layout uses the new text size.
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Height the text needs at the last measured size plus compound padding; meaningful only after
     * a fit has run.
     */
    public int getNewHeigth() {
        return textHeight + getCompoundPaddingBottom() + getCompoundPaddingTop();
    }
}
