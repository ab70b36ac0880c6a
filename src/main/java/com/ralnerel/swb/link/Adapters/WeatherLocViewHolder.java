/*
 * Caches the name text and delete button of a WeatherLocListAdapter row.
 */
package com.ralnerel.swb.link.Adapters;

import android.widget.ImageView;
import android.widget.TextView;

class WeatherLocViewHolder {
    TextView appName;
    ImageView deleteButton;
}
