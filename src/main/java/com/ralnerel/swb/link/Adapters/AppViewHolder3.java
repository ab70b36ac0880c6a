/*
 * Caches a grid cell's icon view and optional label between binds.
 */
package com.ralnerel.swb.link.Adapters;

import android.widget.ImageView;
import android.widget.TextView;

class AppViewHolder3 {

    //Main views
    ImageView icon;
    TextView label;

}
