/*
 * Caches the four views of one contact row so getView finds them only once per inflated row.
 */
package com.ralnerel.swb.link.Adapters;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Viewholder for the ContactListAdapter
 */
class ContactRowHolder {

    TextView name;
    TextView number;
    TextView phoneType;
    ImageView photo;
}
