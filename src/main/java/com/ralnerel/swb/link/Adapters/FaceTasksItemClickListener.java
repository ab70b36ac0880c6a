/*
 * Toggles a face tile's selection on tap. It reads the holder's current adapter position and
 * ignores the tap while that position is negative. A face marked "missing" produces a toast; any
 * other face flips the tick bitmap, the checked entry and checkedCount together.
 */
package com.ralnerel.swb.link.Adapters;

import android.view.View;

import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.R;

class FaceTasksItemClickListener implements View.OnClickListener {

    final FaceTasksAdapter adapter;
    final FaceTasksViewHolder holder;

    FaceTasksItemClickListener(FaceTasksAdapter a, FaceTasksViewHolder h) {
        adapter=a;
        holder = h;
    }

    public void onClick(View v) {
        int position = holder.getAdapterPosition();
        AppUtils.logValue(adapter.logTag, "position", position);
        if (position < 0) return;

        String item = (String) adapter.faces.get(position);
        AppUtils.logDebug(adapter.logTag, "item", item);
        // A missing face never becomes checked. The toast joins the task name found from the text
        // after "missing" with a localized suffix.
        if (item.startsWith("missing")) {
            String msg = AppUtils.getMissingTaskName(item.substring("missing".length())) + adapter.context.getString(R.string.tasknotimportedinttasker);
            AppUtils.showToast(adapter.context, msg);
        } else if (!adapter.checked[position]) {
            holder.selectedIcon.setImageBitmap(adapter.checkedIcon);

            adapter.checked[position] = true;
            adapter.checkedCount++;
        } else{
            holder.selectedIcon.setImageBitmap(null);
            adapter.checked[position] = false;
            adapter.checkedCount--;
        }
    }
}
