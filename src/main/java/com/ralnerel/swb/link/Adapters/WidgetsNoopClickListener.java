/*
 * Empty click handler set on each widget tile's root view, so taps outside the image do nothing.
 */
package com.ralnerel.swb.link.Adapters;

import android.view.View;

class WidgetsNoopClickListener implements View.OnClickListener {

    final WidgetsAdapter adapter;

    WidgetsNoopClickListener(WidgetsAdapter a) {
        adapter=a;
    }

    @Override
    public void onClick(View v) {
    }
}
