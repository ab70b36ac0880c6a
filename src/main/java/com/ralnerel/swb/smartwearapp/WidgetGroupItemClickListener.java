/*
 * Turns the tapped entry of the activity's groups list into a shortcut, saves it as an ItemIcon
 * under the static iconRef, launches SelectTaskerIconActivity and finishes this screen. The static
 * type decides the kind of shortcut: a web page shortcut looked up by ref, or a widget group
 * shortcut.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;
import android.widget.AdapterView;

import com.ralnerel.swb.link.items.ItemIcon;
import com.ralnerel.swb.link.items.PageSet;
import com.ralnerel.swb.link.items.ShortcutItem;

class WidgetGroupItemClickListener implements AdapterView.OnItemClickListener {
    final SelectWidgetGroupActivity activity;

    WidgetGroupItemClickListener(SelectWidgetGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        String ref = (String) activity.groups.get(position);
        ShortcutItem shortcut = null;
        if (SelectWidgetGroupActivity.type.equals("webpage")) {
            shortcut = AppUtils.getWebPageShortcut(SelectWidgetGroupActivity.appContext, ref);
        } else if (SelectWidgetGroupActivity.type.equals("widgetgroup")) {
            PageSet group = AppUtils.getPageSet(SelectWidgetGroupActivity.appContext, ref, Boolean.valueOf(true));
            // The loaded page set's own ref replaces the list entry, and its first item ref
            // becomes the shortcut data.
            ref = group.getRef();
            shortcut = new ShortcutItem(ref, "widgetgroup");
            shortcut.setData(group.getFirstItemRef());
        }
        // For any other type the shortcut stays null, and the ItemIcon is still built and saved
        // with it.
        ItemIcon tem = new ItemIcon(SelectWidgetGroupActivity.iconRef, shortcut);
        AppUtils.saveItemIcon(SelectWidgetGroupActivity.appContext, tem);
        AppUtils.launchActivity(SelectWidgetGroupActivity.appContext, SelectTaskerIconActivity.class);
        activity.finish();
    }
}
