/*
 * RelativeLayout that measures its height without the limit its parent passes in.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class MyRelativeLayout extends RelativeLayout { 

    public MyRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A height spec of 0 is MeasureSpec UNSPECIFIED with size 0, so the layout is measured at
        // whatever height it asks for.
        super.onMeasure(widthMeasureSpec, 0);
    }
}
