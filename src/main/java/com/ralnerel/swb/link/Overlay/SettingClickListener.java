/*
 * Launches the settings icon at the clicked position from the shared static icon list.
 */
package com.ralnerel.swb.link.Overlay;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.ralnerel.swb.link.items.ItemIcon;
import com.ralnerel.swb.smartwearapp.AppUtils;

final class SettingClickListener implements AdapterView.OnItemClickListener
{
    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id)
    {
        String tag = GridAppView.logTag;
        Context context = GridAppView.appContext;
        AppUtils.logInt(context, tag, "mGridView", position);

        ItemIcon iconItem = (ItemIcon) GridAppView.iconItems.get(position);

        // A null entry in the icon list is skipped, so a click on it does nothing.
        if (iconItem != null)
        {
            iconItem.launch(GridAppView.appContext);
        }
    }
}
