package com.ralnerel.swb.link.Adapters;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one app row's name and icon views for reuse.
 */
class AppViewHolder {

    TextView name;
    ImageView icon;

    AppViewHolder() {
    }
}
