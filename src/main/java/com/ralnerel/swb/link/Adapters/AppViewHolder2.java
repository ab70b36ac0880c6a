/*
 * Caches the three views of an AppListAdapter row, kept as the row's tag.
 */
package com.ralnerel.swb.link.Adapters;

import android.widget.ImageView;
import android.widget.TextView;

class AppViewHolder2 {
    TextView appName;
    ImageView icon;
    ImageView helpButton;
}
