/*
 * Handles taps on the action grid of SelectActionActivity. Every tap gives haptic feedback and
 * logs the item's tag. The "yatse" entry opens a sub-list in place. Any other item is wrapped in
 * an ItemIcon with iconRef, applied through AppUtils.applyIcon, and the activity is closed, with a
 * few items warning the user first.
 */
package com.ralnerel.swb.smartwearapp;

import android.os.Build;
import android.view.View;
import android.widget.AdapterView;
import com.ralnerel.swb.link.Adapters.ActionsListAdapter;
import com.ralnerel.swb.link.items.ItemAction;
import com.ralnerel.swb.link.items.ItemIcon;

class SelectActionItemClickListener implements AdapterView.OnItemClickListener
{

    final SelectActionActivity activity;

    SelectActionItemClickListener(SelectActionActivity activity)
    {
        this.activity = activity;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        AppUtils.vibrate(activity.baseContext,50);
        ItemAction anitem = activity.actionItems.get(position);
        AppUtils.log(activity.baseContext, activity.logTag, "ItemAction", anitem.getTag());
        // Opening the group keeps the activity open. It switches the grid to 2 columns, reloads
        // actionItems from R.array.yatse, builds a new adapter and retitles the screen. Later
        // positions then index into the new list.
        if (anitem.getTagName().equals("yatse")) {
            activity.gridView.setNumColumns(2);
            activity.actionItems = activity.loadItems(R.array.yatse, "yatse");
            activity.adapter = new ActionsListAdapter(activity.activityContext, R.layout.row_list_apps, activity.actionItems);
            activity.gridView.setAdapter(activity.adapter);
            activity.titleView.setText(R.string.remotemediacontrol);
        } else {

            boolean isWhatsappPic = anitem.getTagName().equals("lastwhatsapppic");

            // The last-WhatsApp-picture action is refused with a toast when the package
            // com.whatsapp is not installed, and nothing is applied.
            if (!AppUtils.isAppInstalled(activity.baseContext, "com.whatsapp") & isWhatsappPic) {
                AppUtils.showToast(activity.baseContext, R.string.youneedwhatsapp);
            } else {

                ItemIcon sitem = new ItemIcon(activity.iconRef, anitem);

                boolean forDialog = anitem.getTagName().equals("quick_ring");
                // Reads the stored build version, which defaults to JELLY_BEAN_MR1 (17). The
                // quick_ring warning toast appears only when the stored value is above 20, for
                // example 21. The icon is still applied afterwards.
                int lver = AppUtils.getIntPref(activity.baseContext, "builversion", Build.VERSION_CODES.JELLY_BEAN_MR1);
                if ( (lver > 20) &  forDialog) {
                    AppUtils.showToast(activity.baseContext, R.string.issuelollipopsilent);
                }


                AppUtils.applyIcon(activity.baseContext, sitem);

                activity.finish();
            }
        }

    }
}
