/*
 * Holds the name, icon and help views of one action row.
 */
package com.ralnerel.swb.link.Adapters;

import android.widget.ImageView;
import android.widget.TextView;

class ActionViewHolder2 {
    TextView nameView;
    ImageView iconView;
    ImageView helpButton;
}
