/*
 * Holds the single text view of a label colour row.
 */
package com.ralnerel.swb.link.Adapters;

import android.widget.TextView;

class LabelColorViewHolder {
    TextView labelView;
}
