/*
 * Caches the icon and touch layouts of one grid cell.
 */
package com.ralnerel.swb.link.Adapters;

import android.widget.RelativeLayout;

class TouchIconHolder {
    RelativeLayout iconLayout;
    RelativeLayout touchLayout;
}
