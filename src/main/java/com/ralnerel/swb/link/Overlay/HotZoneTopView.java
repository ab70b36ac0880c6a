package com.ralnerel.swb.link.Overlay;

import android.view.Gravity;

/**
 * The hot zone on the top edge ("hotzonepref" 3).
 */
public class HotZoneTopView extends HotZoneView {

    public HotZoneTopView(AppOverlayService service) {
        super(service);
    }

    @Override
    public int getGravity() {
        return Gravity.TOP;
    }
}
