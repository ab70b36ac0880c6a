/*
 * Holds the name, icon and delete views of one app filter row.
 */
package com.ralnerel.swb.link.Adapters;

import android.widget.ImageView;
import android.widget.TextView;

class AppsViewHolder {
    TextView nameView;
    ImageView iconView;
    ImageView deleteButton;
}
