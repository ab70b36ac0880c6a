/*
 * Handles a tap on a contact and branches on the activity's action. "soscontact" sends the contact
 * as JSON to the SOS contacts screen and closes. "notifcontact" builds a notification icon aimed
 * at the contact's name, and "filterapp" builds a contact filter. Both of those need an avatar for
 * the contact first. Without one, the avatar picker opens, and it receives the icon as a pending
 * item or the filter as an extra.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;
import android.widget.AdapterView;

import com.ralnerel.swb.link.items.ContactItem;
import com.ralnerel.swb.link.items.ItemFilter;
import com.ralnerel.swb.link.items.ItemIcon;
import com.ralnerel.swb.link.items.NotifItem;

class SelectNotifContactItemClickListener implements AdapterView.OnItemClickListener {
    final SelectNotifContactActivity activity;
    SelectNotifContactItemClickListener(SelectNotifContactActivity $) {
        activity = $;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        AppUtils.vibrate(activity.appContext, 50);
        // The row position indexes activity.contacts directly.
        ContactItem contact = activity.contacts.get(position);
        String name = contact.getName();
        if (activity.action.equals("soscontact")){
            AppUtils.sendMessage(activity.appContext, "SelectSosContactsActivity", "Message", "addcontact", "contact", contact.toJsonString());
            activity.finish();
        }
        else if (activity.action.equals("notifcontact")) {
            NotifItem notifItem = new NotifItem(activity.iconData);
            notifItem.setTarget(name);
            ItemIcon message = new ItemIcon(activity.iconRef, notifItem);
           // Once an avatar exists, its name is recorded before the icon is confirmed in edit mode
           // or saved directly.
           if (AppUtils.hasAvatar(activity.appContext, contact.getName())) {
                AppUtils.setAvatarName(activity.appContext, name);
                if (AppUtils.isEditMode()) {
                    activity.showConfirmDialog(message, name);
                }
                else {
                    AppUtils.saveItem(activity.appContext, message);
                    activity.finish();
                }
            }
            else {
                // With no avatar, the icon is stored as pending so the avatar picker can carry on
                // with it. This screen stays open in that case.
                AppUtils.storePendingItem(activity.appContext, message);
                AppUtils.startActivityWith(activity.appContext, SelectAvatarActivity.class, "parent", "SelectNotifContactActivity");
            }
        }
        else if (activity.action.equals("filterapp")){
            ItemFilter filter = new ItemFilter("contact", name, name, "1", contact);
            if (AppUtils.hasAvatar(activity.appContext, contact.getName())) {
                    AppUtils.sendMessage(activity.appContext, "SelectNotifFilteredActivity", "Message", "addfilter", "filter", filter.serialize());
                    activity.finish();
                }
            else{
                // The parent extra gets "filter" appended, giving
                // "SelectNotifContactActivityfilter", so it differs from the icon case's parent
                // value. The serialized filter is passed along as a further extra.
                AppUtils.startActivityWith(activity.appContext, SelectAvatarActivity.class, "parent", "SelectNotifContactActivity" + "filter", "filter", filter.serialize());
            }

            }

    }
}
