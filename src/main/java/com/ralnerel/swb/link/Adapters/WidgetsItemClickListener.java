/*
 * Toggles a widget tile's selection on tap. After skipping a negative, unbound position, it flips
 * the tick's visibility, the adapter's checked entry and checkedCount together, so the shown tick,
 * the array and the count stay in step.
 */
package com.ralnerel.swb.link.Adapters;

import android.view.View;

import com.ralnerel.swb.smartwearapp.AppUtils;

class WidgetsItemClickListener implements View.OnClickListener {

    final WidgetsAdapter adapter;
    final WidgetsViewHolder holder;

    WidgetsItemClickListener(WidgetsAdapter a, WidgetsViewHolder h) {
        adapter=a;
        holder = h;
    }

    public void onClick(View v) {
        int position = holder.getAdapterPosition();
        AppUtils.logValue(adapter.logTag, "position", position);
        if (position < 0) return;

        if (!adapter.checked[position]) {
            holder.selectedIcon.setVisibility(View.VISIBLE);
            adapter.checked[position] = true;
            adapter.checkedCount++;
        } else{
            holder.selectedIcon.setVisibility(View.GONE);
            adapter.checked[position] = false;
            adapter.checkedCount--;
        }
    }
}
