/*
 * Click handler that SwipeArea.createView attaches to an area's touch view: it logs the click,
 * then sends SetSwipeAreaFragment a "selectme" message carrying that area's tag.
 */
package com.ralnerel.swb.link.items;

import android.content.Context;
import android.view.View;

import com.ralnerel.swb.smartwearapp.AppUtils;

class AreaClickListener implements View.OnClickListener {
    final SwipeArea area;
    final Context context;

    AreaClickListener(SwipeArea area, Context context) {
        this.area = area;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        AppUtils.logText(context, area.touchTag, "onClick", "onClick");
        AppUtils.sendFragmentMessage(context, "SetSwipeAreaFragment", "Message", "selectme", "tag", area.tag);
    }
}
