/*
 * Handles a tap on a contact in SelectContactActivity. It wraps the contact in an ItemIcon with
 * the static iconRef. If an avatar is already saved under the contact's name, the icon is applied
 * and the activity closes. Otherwise the icon is stored as pending and SelectAvatarActivity is
 * opened to choose one.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;
import android.widget.AdapterView;
import com.ralnerel.swb.link.items.ContactItem;
import com.ralnerel.swb.link.items.ItemIcon;

class SelectContactItemClickListener implements AdapterView.OnItemClickListener
{
    final SelectContactActivity activity;

    SelectContactItemClickListener(SelectContactActivity activity)
    {
        this.activity = activity;
    }

    public void onItemClick(AdapterView parent, View view, int position,
                            long id)
    {
        AppUtils.vibrate(SelectContactActivity.baseContext, 50);

        ContactItem anitem = SelectContactActivity.contacts
                .get(position);

        String customTopic = anitem.getName();

        ItemIcon sitem = new ItemIcon(SelectContactActivity.iconRef, anitem);
        // In the avatar branch this activity stays open. SelectAvatarItemClickListener later
        // broadcasts "finish" to the parent it was given, "SelectContactActivity".
        if(AppUtils.hasAvatar(SelectContactActivity.baseContext, customTopic))
        {
            AppUtils.applyIcon(SelectContactActivity.baseContext,sitem);
            activity.finish();
        } else
        {
            AppUtils.storePendingIcon(SelectContactActivity.baseContext,sitem);
            AppUtils.launchActivity(SelectContactActivity.baseContext,  SelectAvatarActivity.class, "parent", "SelectContactActivity");
        }
    }
}
