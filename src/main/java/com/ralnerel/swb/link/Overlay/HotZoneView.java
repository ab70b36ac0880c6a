package com.ralnerel.swb.link.Overlay;

import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.R;
import com.ralnerel.swb.smartwearapp.WearActivity2;

/**
 * The hot zone: a strip along one edge of the screen, the side that "hotzonepref" names (0 right,
 * 1 bottom, 2 left, 3 top), that AppOverlayService puts over everything. A touch on it opens the
 * watch entry, WearActivity2, which slides out toward the same edge when it leaves. Each side is a
 * subclass that gives its gravity.
 */
public abstract class HotZoneView extends OverlayWindowView {

    public HotZoneView(AppOverlayService service) {
        super(service, R.layout.blankrelative_layout, 1);
    }

    // A tenth of the screen deep, along the whole edge
    @Override
    protected void onLayoutParamsReady() {
        int depth = (int) (AppUtils.getScreenWidth(getContext()) / 10);
        if ((getGravity() == Gravity.LEFT) | (getGravity() == Gravity.RIGHT)) {
            layoutParams.width = depth;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        } else {
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = depth;
        }
    }

    @Override
    protected void onTouchUp(MotionEvent event) {
        AppUtils.launchActivity(getContext(), WearActivity2.class);
    }

    @Override
    public boolean isTouchable() {
        return true;
    }
}
