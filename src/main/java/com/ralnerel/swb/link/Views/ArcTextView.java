/*
 * Draws one string along a circular arc in white anti-aliased text. The constructor works out the
 * arc and text size once from the given width. setMyText and setColor change what is drawn and
 * invalidate so onDraw repaints it on the same stored path.
 */
package com.ralnerel.swb.link.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import com.ralnerel.swb.smartwearapp.AppUtils;

public class ArcTextView extends View {
    private String myText;
    private Path arcPath;
    private Paint paint;
	String tag="";
    public ArcTextView(Context context, String text, float textscale, int start, int width, float scale) {
        super(context);
        myText = text;
        // Text size scales from a 320-pixel base: width 320 with scale 1 gives (10+5)*320/320 =
        // 15, and width 160 with scale 1 gives 7.5.
        float textsize=(10+5*scale)*width/320f;
        float h = width;
        // Insets the square by the part of the width that textscale percent does not cover: width
        // 320 and textscale 90 give (320-288)/2 = 16, so the arc box runs from 16 to 304.
        float dw = (width-width*textscale/100f)/2f;
        float dh = dw;
        AppUtils.logValue(context,tag,"textsize",textsize);
        AppUtils.logValue(context,tag,"width",width);
        AppUtils.logValue(context,tag,"dwidth",dw);

        arcPath = new Path();
        // Angles are in degrees, with 0 at three o'clock and positive clockwise. start 1 begins at
        // -225 and sweeps 330.
        arcPath.addArc( new RectF(dw, dh, h-dw, h-dh), start*-225, start*330);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG );
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(0xffffffff);
        paint.setTextSize(textsize);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawTextOnPath(myText, arcPath, 0, 20, paint);
        invalidate();
    }

    public void setMyText(String text) {
        this.myText = text;
        invalidate();
    }
    public void setColor(int color) {
        this.paint.setColor(color);
        invalidate();
    }

}
