/*
 * Stand-in for CircularImageView of the circularavatar library (cn.kongnannan.circularavatar),
 * which no registry serves, written from the app's callers. An ImageView that shows a list of
 * bitmaps as one round avatar: setImageBitmaps with one bitmap shows it cut to a circle; with more,
 * it shows each one cut to a small circle, the small circles set side by side around the centre
 * inside the round avatar.
 */
package cn.kongnannan.circularavatar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.ArrayList;

public class CircularImageView extends ImageView {

    public CircularImageView(Context context) {
        this(context, null);
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageBitmaps(ArrayList<Bitmap> bitmaps) {
        ArrayList<Bitmap> shown = new ArrayList<Bitmap>();
        int size = 1;
        for (Bitmap bitmap : bitmaps) {
            if (bitmap != null) {
                shown.add(bitmap);
                size = Math.max(size, Math.max(bitmap.getWidth(), bitmap.getHeight()));
            }
        }
        Bitmap avatar = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(avatar);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        float half = size / 2f;
        int count = shown.size();
        if (count == 1) {
            drawRound(canvas, paint, shown.get(0), half, half, half);
        } else if (count > 1) {
            // The small circles touch their neighbours and the edge of the avatar.
            double sine = Math.sin(Math.PI / count);
            float ring = (float) (half / (1 + sine));
            float radius = (float) (ring * sine);
            for (int index = 0; index < count; index++) {
                double angle = -Math.PI / 2 + Math.PI / count + 2 * Math.PI * index / count;
                drawRound(canvas, paint, shown.get(index),
                        half + (float) (ring * Math.cos(angle)), half + (float) (ring * Math.sin(angle)), radius);
            }
        }
        setImageBitmap(avatar);
    }

    /** Draws the middle square of the bitmap into the circle of the given centre and radius. */
    private static void drawRound(Canvas canvas, Paint paint, Bitmap bitmap, float x, float y, float radius) {
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        int left = (bitmap.getWidth() - side) / 2;
        int top = (bitmap.getHeight() - side) / 2;
        Path circle = new Path();
        circle.addCircle(x, y, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(circle);
        canvas.drawBitmap(bitmap, new Rect(left, top, left + side, top + side),
                new RectF(x - radius, y - radius, x + radius, y + radius), paint);
        canvas.restore();
    }
}
