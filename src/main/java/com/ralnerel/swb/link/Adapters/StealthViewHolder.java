/*
 * Caches the name text, circular icon and delete button of a StealthListAdapter2 row.
 */
package com.ralnerel.swb.link.Adapters;

import android.widget.ImageView;
import android.widget.TextView;

import cn.kongnannan.circularavatar.CircularImageView;

class StealthViewHolder {
    TextView appName;
    CircularImageView icon;
    ImageView deleteButton;
}
