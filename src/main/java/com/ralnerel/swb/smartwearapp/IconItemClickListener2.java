/*
 * Handles a tap in the icon grid: builds the path folderName + "/" + icon name, records it with
 * saveLastIcon, delivers it according to activity.parentScreen and closes the activity. For
 * SelectTaskertActivity and EditIconActivity, the name is written into the item inside
 * selectedIcon, which is then saved. For three other parents the path is broadcast or stored by
 * reference, and any other parent gets only saveLastIcon.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;
import android.widget.AdapterView;
import com.ralnerel.swb.link.items.IftttItem;
import com.ralnerel.swb.link.items.ShortcutItem;
import com.ralnerel.swb.link.items.TaskerItem;
import com.ralnerel.swb.link.items.TimerItem;

class IconItemClickListener2 implements android.widget.AdapterView.OnItemClickListener {
    final SelectIconActivity activity;

    IconItemClickListener2(SelectIconActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView parent, View convertView, int position, long id) {

        // Folder "f" and entry "x.png" give "f/x.png"; the "newicons/" prefix used when loading
        // the folder is not included.
        String iconname = activity.folderName + "/" + (String) activity.icons.get(position);

        AppUtils.saveLastIcon(SelectIconActivity.baseContext, iconname);

        AppUtils.logMessage(activity.logTag, "iconname", iconname);

        // The non-short-circuit & evaluates both comparisons; the branch runs when the parent is
        // neither of those two screens.
        if (!activity.parentScreen.equals("SelectTaskertActivity") & !activity.parentScreen.equals("EditIconActivity")) {

            if (activity.parentScreen.equals("ManageHarmonyActivity")) {

                // The keys "icone" and "ref" match what HarmonyMessageReceiver2 reads for
                // "newicone".
                AppUtils.broadcastMessage("ManageHarmonyActivity", "newicone", "icone", iconname, "ref", activity.iconRef);

            } else if (activity.parentScreen.equals("ItemTime")) {

                AppUtils.setTimeIcon(activity.iconRef, iconname);

            } else if (activity.parentScreen.equals("SetBrightnessDialog")) {

                AppUtils.broadcastValue("SetBrightnessDialog", "favicon", "iconname", iconname);

            }

        } else {

            // Only the first matching kind is updated, and if none matches, selectedIcon is saved
            // unchanged. Tasker items go back through setTaskerItem; the other kinds use setItem.
            if (activity.selectedIcon.isTasker()) {

                TaskerItem tempcontrolItem =  activity.selectedIcon.getTasker();

                tempcontrolItem.setIconName(iconname);

                activity.selectedIcon.setTaskerItem(tempcontrolItem);

            } else if (activity.selectedIcon.isIfttt()) {

                IftttItem tempcontrolItem =  activity.selectedIcon.getIfttt();

                tempcontrolItem.setIcon(iconname);

                activity.selectedIcon.setItem(tempcontrolItem);

            } else if (activity.selectedIcon.isShortcut()) {

                ShortcutItem tempcontrolItem =  activity.selectedIcon.getShortcut();

                tempcontrolItem.setIcone(iconname);

                activity.selectedIcon.setItem(tempcontrolItem);

            }else if (activity.selectedIcon.isTime()) {

                TimerItem tempcontrolItem =  activity.selectedIcon.getTime();

                tempcontrolItem.setIconName(iconname);

                activity.selectedIcon.setItem(tempcontrolItem);

            }

            AppUtils.saveItemIcon(SelectIconActivity.baseContext, activity.selectedIcon);

        }
        activity.finish();
    }
}
