/*
 * Handles the result of the stay-on timeout screen. The chosen minutes and seconds become a total
 * in seconds, stored under the key for the menu item's action. The overlay then closes whether or
 * not a value was saved.
 */
package com.ralnerel.swb.link.Overlay;

import android.datetimepicker.time.RadialPickerLayout2;
import android.datetimepicker.time.aq;

import com.ralnerel.swb.link.items.ItemAction;
import com.ralnerel.swb.link.items.ItemIcon;
import com.ralnerel.swb.smartwearapp.AppUtils;

class TimeoutPickerListener implements aq {
    final OverlayActivityView owner;
    final ItemAction action;
    final ItemIcon item;

    TimeoutPickerListener(OverlayActivityView owner, ItemAction action, ItemIcon item) {
        this.owner = owner;
        this.action = action;
        this.item = item;
    }

        @Override
        public void a(RadialPickerLayout2 view, int hourOfDay, int minute, int second) {
            // hourOfDay -1 skips saving. Otherwise, for example, minute 2 and second 5 store 125,
            // which showTimeout splits back into 2 and 5.
            if (hourOfDay != -1) {
                int newtimeout = minute * 60 + second;
                int actionmenu = -1;
                switch (action.getTagName()) {
                    case "quick_stayon":
                        actionmenu = 0;
                        break;
                    case "quick_stayonm":
                        actionmenu = 1;
                        break;
                }

                // quick_stayon stores the value and sends an action message, while quick_stayonm
                // stores it and updates the item by its ref. Any other tag leaves actionmenu at
                // -1, so nothing is saved.
                switch (actionmenu) {
                    case 0:
                        AppUtils.putInt("stayontimeout", newtimeout);
                        AppUtils.sendMessage("Action", "quick_stayon");
                        break;
                    case 1:
                        AppUtils.putInt("stayontimeoutm", newtimeout);
                        AppUtils.updateItem(owner.context, item.getRef());
                        break;
                }
            }
            owner.close();
        }
    }
