/*
 * Asks the adapter to select type 2 at the row's number, which is the position plus one, so
 * position 0 gives "1:2".
 */
package com.ralnerel.swb.link.Adapters;

import android.view.View;

class TouchAreaType2Listener implements View.OnClickListener {
    final TouchAreaAdapter adapter;
    final int index;

    TouchAreaType2Listener(TouchAreaAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        String positionType = String.valueOf(index + 1) + ":2";
        adapter.selectType(positionType);
    }
}
