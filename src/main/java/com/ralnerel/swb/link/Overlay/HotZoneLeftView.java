package com.ralnerel.swb.link.Overlay;

import android.view.Gravity;

/**
 * The hot zone on the left edge ("hotzonepref" 2).
 */
public class HotZoneLeftView extends HotZoneView {

    public HotZoneLeftView(AppOverlayService service) {
        super(service);
    }

    @Override
    public int getGravity() {
        return Gravity.LEFT;
    }
}
