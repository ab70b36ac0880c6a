/*
 * Caches the views of one stealth row: the name and pattern texts, the avatar, the delete and test
 * buttons, and the enabled switch.
 */
package com.ralnerel.swb.link.Adapters;

import android.widget.ImageView;
import android.widget.TextView;

import cn.kongnannan.circularavatar.CircularImageView;

import com.kyleduo.switchbutton.SwitchButton;

class StealthRowHolder {
        TextView filterName;
        TextView pattern;
        CircularImageView avatar;
        ImageView deleteButton;
        ImageView testButton;
        SwitchButton enabledToggle;
    }
