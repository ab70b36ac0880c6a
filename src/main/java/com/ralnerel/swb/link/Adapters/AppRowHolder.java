/*
 * Caches one app row's name, icon and switch views for reuse.
 */
package com.ralnerel.swb.link.Adapters;

import android.widget.ImageView;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;

class AppRowHolder {
        TextView label;
        ImageView icon;
        SwitchButton toggle; }
