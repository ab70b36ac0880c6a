/*
 * Draws a play/pause icon whose shape follows a progress value from 0 to 1. At 0 it paints two
 * upright bars with a gap between them. At 1 the bars narrow into the two halves of a triangle and
 * the figure is turned a quarter turn into a play arrow. setProgress stores the value and asks for
 * a redraw; onBoundsChange supplies the size used for centering and as the rotation pivot.
 */
package com.ralnerel.swb.link.Views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.Property;

import com.ralnerel.swb.smartwearapp.R;

public class PlayPauseDrawable extends Drawable {
    private static final Property<PlayPauseDrawable, Float> PROGRESS_PROPERTY = new ProgressProperty(Float.class, "progress");

    private final Path leftBarPath = new Path();
    private final Path rightBarPath = new Path();
    private final Paint paint = new Paint();
    private final RectF bounds = new RectF();
    private final float barWidth, barHeight, barDistance;
    private float progress, width, height;
    /**
     * Sets the rotation direction in draw: false turns from 0 to 90 degrees as progress rises,
     * true from 180 back to 90.
     */
    private boolean playing;

    public PlayPauseDrawable(Context context) {
        final Resources res = context.getResources();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFFFFFFF);
        barWidth = res.getDimensionPixelSize(R.dimen.pause_bar_width);
        barHeight = res.getDimensionPixelSize(R.dimen.pause_bar_height);
        barDistance = res.getDimensionPixelSize(R.dimen.pause_bar_distance);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        this.bounds.set(bounds);
        width = this.bounds.width();
        // Cached so that draw can center the figure and rotate it about the middle of the bounds.
        height = this.bounds.height();
    }

    @Override
    public void draw(Canvas canvas) {
        leftBarPath.rewind();
        rightBarPath.rewind();
        final float barDistanceAnimated = lerp(barDistance, 0, progress);
        final float barWidthAnimated = lerp(barWidth, barHeight/2, progress);
        final float leftBarX = lerp(0, barWidthAnimated, progress);
        // Example with barWidth 10, barHeight 40, barDistance 8: at progress 0 the bars are
        // rectangles spanning x 0 to 10 and 18 to 28. At 1 the gap is 0, each half is 20 wide and
        // both tops meet at x 20, forming a triangle 40 wide with its apex 40 high.
        final float rightBarX = lerp(barWidthAnimated * 2 + barDistanceAnimated, barWidthAnimated + barDistanceAnimated, progress);
        // The paths run upward from y 0 to -barHeight; the later translate by height/2 +
        // barHeight/2 centers them vertically.
        leftBarPath.moveTo(0, 0);
        leftBarPath.lineTo(leftBarX, -barHeight);
        leftBarPath.lineTo(barWidthAnimated, -barHeight);
        leftBarPath.lineTo(barWidthAnimated, 0);
        leftBarPath.close();
        rightBarPath.moveTo(barWidthAnimated + barDistanceAnimated, 0);
        rightBarPath.lineTo(barWidthAnimated + barDistanceAnimated, -barHeight);
        rightBarPath.lineTo(rightBarX, -barHeight);
        rightBarPath.lineTo(barWidthAnimated * 2 + barDistanceAnimated, 0);
        rightBarPath.close();
        canvas.save();
        // Transforms act on the paths in reverse order: centered first, then rotated about the
        // middle of the bounds, then shifted right by up to barHeight/8.
        canvas.translate(lerp(0, barHeight/8, progress), 0);
        final float rotationProgress = playing ? 1 - progress : progress;
        final float startingAngle = playing ? 90 : 0;
        canvas.rotate(lerp(startingAngle, 90 + startingAngle, rotationProgress), width/2, height/2);
        canvas.translate(width/2 - (2*barWidthAnimated + barDistanceAnimated) / 2, height/2 + barHeight/2);
        canvas.drawPath(leftBarPath, paint);
        canvas.drawPath(rightBarPath, paint);
        canvas.restore();
    }

    @Override
    public void setAlpha(int i) {
        paint.setAlpha(i);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    final void setProgress(float progress) {
        this.progress = progress;
        invalidateSelf();
    }

    final float getProgress() {
        return progress;
    }

    /**
     * Linear interpolation: t of 0 gives a and t of 1 gives b; for example, lerp(10, 0, 0.25) is
     * 7.5.
     */
    private static float lerp(float a, float b, float t) {
        return a + t * (b - a);
    }
}
