/*
 * Handles a tap on a face shortcut entry. Entries prefixed with "missing" only show a message that
 * the task is not imported. Other entries are split on ";" into a task name and a task value and
 * wrapped in a TaskerItem and an ItemIcon under the static icon ref. The icon gets a name derived
 * from the value, both are saved, and the screen closes.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;
import android.widget.AdapterView;

import com.ralnerel.swb.link.items.ItemIcon;
import com.ralnerel.swb.link.items.TaskerItem;

class FaceShortcutItemClickListener implements AdapterView.OnItemClickListener {

    final SelectFaceShortcutActivity activity;

    FaceShortcutItemClickListener(SelectFaceShortcutActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int positionx, long id) {
        AppUtils.log(SelectFaceShortcutActivity.baseContext, activity.logTag,"onItemClick",activity.faces.get(positionx));
        String name=activity.faces.get(positionx);
        if (name.startsWith("missing")) {
            // substring(7) drops the seven-letter "missing" prefix before the rest is turned into
            // a display name.
            String putFullText = AppUtils.toDisplayName(name.substring(7))+ activity.getString(R.string.tasknotimportedinttasker);
            AppUtils.showMessage(SelectFaceShortcutActivity.baseContext,putFullText);
        } else {
            if (parent.equals("CustomListViewAdapter")) return;
            // Expects at least one ";"; an entry without one has no nameString[1].
            String[] nameString = name.split(";");
            TaskerItem taskerItem=new TaskerItem(nameString[0], nameString[1]);
            ItemIcon sws=new ItemIcon(SelectFaceShortcutActivity.iconRef,taskerItem);
            String iconName;
            // For example, the value "run swsfaceRound" yields "Round", the text after the seven
            // letters of "swsface". Otherwise the text from index 3 up to "watchmakerface" is
            // used, so "wm_Mywatchmakerface" yields "My".
            if (nameString[1].contains("swsface")) {
                int start = nameString[1].indexOf("swsface");
                iconName = nameString[1].substring(start+7);
            } else {
                int start = nameString[1].indexOf("watchmakerface");
                iconName = nameString[1].substring(3,start);
            }
            AppUtils.log(activity.logTag,"iconname",iconName);
            taskerItem.setIconName(iconName);
            sws.setTaskerItem(taskerItem);
            AppUtils.saveIconName(SelectFaceShortcutActivity.baseContext,iconName);
            AppUtils.saveIcon(SelectFaceShortcutActivity.baseContext,sws);
            activity.finish();
        }
    }
}
