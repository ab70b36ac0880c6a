package com.ralnerel.swb.link.Overlay;

import android.view.Gravity;

/**
 * The hot zone on the bottom edge ("hotzonepref" 1).
 */
public class HotZoneBottomView extends HotZoneView {

    public HotZoneBottomView(AppOverlayService service) {
        super(service);
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }
}
