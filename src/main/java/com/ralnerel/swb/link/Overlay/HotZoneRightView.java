package com.ralnerel.swb.link.Overlay;

import android.view.Gravity;

/**
 * The hot zone on the right edge ("hotzonepref" 0).
 */
public class HotZoneRightView extends HotZoneView {

    public HotZoneRightView(AppOverlayService service) {
        super(service);
    }

    @Override
    public int getGravity() {
        return Gravity.RIGHT;
    }
}
