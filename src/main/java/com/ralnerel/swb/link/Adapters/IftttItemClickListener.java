/*
 * On tap, passes the bound IftttItem itself, not its position, to AppUtils.testIftttItem, using
 * the context of the IftttListAdapter that created this listener.
 */
package com.ralnerel.swb.link.Adapters;

import android.view.View;

import com.ralnerel.swb.link.items.IftttItem;
import com.ralnerel.swb.smartwearapp.AppUtils;

class IftttItemClickListener implements View.OnClickListener {
    final IftttItem item;
    final IftttListAdapter adapter;

    IftttItemClickListener(IftttListAdapter adapterin, IftttItem itemin) {
        adapter = adapterin;
        item = itemin;
    }
    @Override
    public void onClick(View v) {
        AppUtils.testIftttItem(adapter.context, item);
    }
}
