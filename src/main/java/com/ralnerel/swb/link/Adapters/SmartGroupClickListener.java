/*
 * Forwards a tap on a row to the adapter's TaskerItem callback by passing the holder's current
 * adapter position to editVariable.
 */
package com.ralnerel.swb.link.Adapters;

import android.view.View;

class SmartGroupClickListener implements View.OnClickListener {
    final SmartGroupsRecyclerAdapter adapter;
    final VariableViewHolder holder;

    SmartGroupClickListener(SmartGroupsRecyclerAdapter adapter, VariableViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getAdapterPosition();
        adapter.callback.editVariable(position);
     }
}
