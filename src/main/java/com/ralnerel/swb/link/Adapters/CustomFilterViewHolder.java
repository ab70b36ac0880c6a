/*
 * Holds a filter-set row's name, its CircularImageView of icons, and its edit and delete buttons.
 */
package com.ralnerel.swb.link.Adapters;

import android.widget.ImageView;
import android.widget.TextView;

import cn.kongnannan.circularavatar.CircularImageView;

class CustomFilterViewHolder {
    TextView nameView;
    CircularImageView iconView;
    ImageView editButton;
    ImageView deleteButton;
}
