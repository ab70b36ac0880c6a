/*
 * Groups the title, subtitle, icon and layout views of one notification row.
 */
package com.ralnerel.swb.link.Adapters;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class NotificationRowHolder {
    TextView title;
    TextView subtitle;
    ImageView icon;
    LinearLayout layout;
}
