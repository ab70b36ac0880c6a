/*
 * Caches the icon container of one grid cell for reuse.
 */
package com.ralnerel.swb.link.Adapters;

import android.widget.RelativeLayout;

class IconGridViewHolder {
    RelativeLayout iconLayout;
}
