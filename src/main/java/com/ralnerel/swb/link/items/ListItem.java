/*
 * Holds a label, an icon name, a value and an optional help resource name. getHelp looks up the
 * string resource named helpName plus "tip". It returns "" when no help name was given, or when
 * the lookup throws; a throw is logged.
 */
package com.ralnerel.swb.link.items;

import android.content.Context;

import com.ralnerel.swb.smartwearapp.AppUtils;

public class ListItem {
    String label;
    String iconName;
    String value;
    String helpName;

    public ListItem(String label, String iconName, String value) {
        this.label = label;
        this.value = value;
        this.iconName = iconName;
    }

    /**
     * Only this constructor sets helpName; items built with the three-argument form have no help
     * text.
     */
    public ListItem(String label, String iconName, String value, String help) {
        this.label = label;
        this.value = value;
        this.helpName = help;
        this.iconName = iconName;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public String getIconName() {
        return iconName;
    }

    public String getHelp(Context context) {// resourcenname
        String s = "";
        try {
            if (helpName != null)
                s = AppUtils.getStringByName(context, helpName + "tip");
        } catch (Exception e) {
            AppUtils.logException(context, "EditIconItem", "gethelp", "Exception");
        }
        return s;
    }
}
