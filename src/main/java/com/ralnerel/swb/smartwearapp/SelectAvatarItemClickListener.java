/*
 * Handles a tap on an avatar file in SelectAvatarActivity, in one of two modes chosen by the
 * static parentName. In filter mode it sends a contact filter to the notification screens.
 * Otherwise it attaches the photo to the pending icon stored earlier (for example by
 * SelectContactItemClickListener) and applies it, or asks for confirmation first. The parent
 * screen is told to finish by broadcast.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;
import android.widget.AdapterView;
import com.ralnerel.swb.link.items.ItemFilter;
import com.ralnerel.swb.link.items.ItemIcon;

class SelectAvatarItemClickListener implements AdapterView.OnItemClickListener
{
    final SelectAvatarActivity activity;

    SelectAvatarItemClickListener(SelectAvatarActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view,
                            int position, long id)
    {
        AppUtils.log(SelectAvatarActivity.baseContext,
                activity.logTag, "onItemClick", activity.avatarFiles
                        .get(position));
        String photoFilename = activity.avatarFiles.get(position);

        // In filter mode the filename becomes the contact text of a new ItemFilter for filterName.
        // The filter is sent serialized with "addfilter" to SelectNotifFilteredActivity, and
        // SelectNotifContactActivity is told to finish.
        if (SelectAvatarActivity.parentName
                .equals("SelectNotifContactActivityfilter"))
        {
            ItemFilter fitem = new ItemFilter(activity.filterName);
            fitem.setContactText(photoFilename);
            AppUtils
                    .broadcastWithExtra(SelectAvatarActivity.baseContext,
                            "SelectNotifFilteredActivity", "Message", "addfilter",
                            "filter", fitem.serialize());
            AppUtils.broadcast(SelectAvatarActivity.baseContext,
                    "SelectNotifContactActivity", "Message", "finish");
        } else
        {
            // getPendingIcon returns the icon that the contact picker stored before launching this
            // screen. The avatar name is saved so that hasAvatar can find it on a later pick.
            ItemIcon sitem = AppUtils.getPendingIcon(SelectAvatarActivity.baseContext);
            sitem.setContactData(photoFilename);
            AppUtils.saveAvatarName(SelectAvatarActivity.baseContext, photoFilename);

            // With confirmation on, applying is left to the dialog, and the contact name is used
            // as its title.
            boolean confirm = AppUtils.isConfirmEnabled();
            if (confirm)
            {
                String customTopic = sitem.getContact().getName();
                activity.showConfirmDialog(sitem, customTopic);
            }
            else
            {
                AppUtils.applyIcon(SelectAvatarActivity.baseContext, sitem);
            }

            // The parent is told to finish in both cases, so the screen that launched this one
            // closes even while the dialog is open.
            AppUtils.broadcast(SelectAvatarActivity.baseContext,
                    SelectAvatarActivity.parentName, "Message", "finish");
            if (confirm)
            {
                return;
            }
        }

        // Finishes here unless a confirm dialog is showing.
        activity.finish();
    }

}
