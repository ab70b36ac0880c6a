/*
 * Holds an IftttItem row's name and its delete, edit and test buttons.
 */
package com.ralnerel.swb.link.Adapters;

import android.widget.ImageView;
import android.widget.TextView;

class IftttViewHolder {
    TextView nameView;
    ImageView deleteButton;
    ImageView editButton;
    ImageView testButton;
}
