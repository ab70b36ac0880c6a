/*
 * Asks the adapter to select type 1 at the row's number, which is the position plus one, so
 * position 0 gives "1:1".
 */
package com.ralnerel.swb.link.Adapters;

import android.view.View;

class TouchAreaType1Listener implements View.OnClickListener {
    final TouchAreaAdapter adapter;
    final int index;

    TouchAreaType1Listener(TouchAreaAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        String positionType = String.valueOf(index + 1) + ":1";
        adapter.selectType(positionType);
    }
}
