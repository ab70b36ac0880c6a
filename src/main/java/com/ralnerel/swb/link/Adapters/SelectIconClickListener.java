/*
 * Reports a tap on an icon-group row. It sends SelectIconActivity a selectgroup message with the
 * row's current adapter position as a string extra, using the adapter's static context.
 */
package com.ralnerel.swb.link.Adapters;

import android.view.View;

import com.ralnerel.swb.smartwearapp.AppUtils;

class SelectIconClickListener implements View.OnClickListener {
    final IconsRecyclerAdapter adapter;
    final IconViewHolder holder;

    SelectIconClickListener(IconsRecyclerAdapter adapter, IconViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getAdapterPosition();
        AppUtils.sendMessageWithExtra(adapter.context,
                "SelectIconActivity",
                "Message",
                "selectgroup",
                "position",
                String.valueOf(position));
    }
}
