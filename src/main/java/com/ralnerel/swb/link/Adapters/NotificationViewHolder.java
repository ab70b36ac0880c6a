/*
 * Holds one notification row's title, text, picture, app icon, status icon and divider.
 */
package com.ralnerel.swb.link.Adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class NotificationViewHolder {
    TextView title;
    TextView text;
    ImageView image;
    ImageView icon;
    ImageView statusIcon;
    View divider;
}
