package com.ralnerel.swb.link.GestureView;

import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Pinch zoom and drag of the image of an ImageView, through its image matrix. The smallest scale
 * fits the whole image in the view; the image may be zoomed up to four times that.
 */
public class GestureController {

    private static final float MAX_ZOOM = 4f;

    private final ImageView view;
    private final GestureSettings settings = new GestureSettings();
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector dragDetector;

    private int imageWidth;
    private int imageHeight;
    /**
     * Zoom relative to the fitted size: 1 shows the whole image.
     */
    private float zoom = 1f;
    private float scale;
    private float x;
    private float y;

    public GestureController(ImageView view) {
        this.view = view;
        view.setScaleType(ImageView.ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        dragDetector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                moveBy(-distanceX, -distanceY);
                return true;
            }
        });
    }

    public GestureSettings a() {
        return settings;
    }

    /**
     * The image's size in pixels and its starting zoom relative to the fitted size; 0 or less
     * shows the whole image. The image starts centred.
     */
    public void a(int width, int height, float initialZoom) {
        imageWidth = width;
        imageHeight = height;
        zoom = initialZoom > 0 ? Math.min(initialZoom, MAX_ZOOM) : 1f;
        reset();
    }

    public boolean onTouch(MotionEvent event) {
        if (imageWidth <= 0 || imageHeight <= 0) return false;
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) dragDetector.onTouchEvent(event);
        return true;
    }

    /**
     * The view's size changed: the image is fitted and centred again at the same zoom.
     */
    public void onSizeChanged() {
        reset();
    }

    private float getFitScale() {
        return Math.min((float) view.getWidth() / imageWidth, (float) view.getHeight() / imageHeight);
    }

    private void reset() {
        if (imageWidth <= 0 || imageHeight <= 0 || view.getWidth() == 0 || view.getHeight() == 0) return;
        scale = getFitScale() * zoom;
        x = (view.getWidth() - imageWidth * scale) / 2f;
        y = (view.getHeight() - imageHeight * scale) / 2f;
        apply();
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float fit = getFitScale();
        float newScale = Math.max(fit, Math.min(scale * factor, fit * MAX_ZOOM));
        factor = newScale / scale;
        // The point under the fingers stays where it is.
        x = focusX - (focusX - x) * factor;
        y = focusY - (focusY - y) * factor;
        scale = newScale;
        zoom = scale / fit;
        apply();
    }

    private void moveBy(float dx, float dy) {
        x += dx;
        y += dy;
        apply();
    }

    /**
     * Keeps the image within the view plus the overscroll distance: an image narrower than the
     * view stays centred, a wider one can be dragged until its edges reach the view's edges.
     */
    private void apply() {
        x = clamp(x, view.getWidth() - imageWidth * scale, settings.overscrollX);
        y = clamp(y, view.getHeight() - imageHeight * scale, settings.overscrollY);
        // The matrix works in the drawable's own units, which differ from the image's pixels when
        // their densities differ.
        float unit = 1f;
        if (view.getDrawable() != null && view.getDrawable().getIntrinsicWidth() > 0) {
            unit = (float) imageWidth / view.getDrawable().getIntrinsicWidth();
        }
        matrix.setScale(scale * unit, scale * unit);
        matrix.postTranslate(x, y);
        view.setImageMatrix(matrix);
    }

    private static float clamp(float position, float space, float overscroll) {
        if (space >= 0) return space / 2f;
        return Math.max(space - overscroll, Math.min(position, overscroll));
    }
}
