/*
 * Caches the title, icon, selection and help views of one icon row.
 */
package com.ralnerel.swb.link.Adapters;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class EditIconHolder {
    TextView titleView;
    ImageView iconView;
    RelativeLayout selectionLayout;
    ImageView helpView;
}
