/*
 * Holds the views of one action row, so a reused row skips findViewById.
 */
package com.ralnerel.swb.link.Adapters;

import android.widget.ImageView;
import android.widget.TextView;

class ActionViewHolder {

    TextView name;
    ImageView icon;
    ImageView help;

    ActionViewHolder()
    {
    }
}
