/*
 * Caches the unread text, badge and app icon views of one row.
 */
package com.ralnerel.swb.link.Adapters;

import android.widget.ImageView;
import android.widget.TextView;

class NotificationArrayHolder {
    TextView unreadText;
    ImageView badgeIcon;
    ImageView appIcon;
}
