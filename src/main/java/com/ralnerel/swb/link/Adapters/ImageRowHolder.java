/*
 * Caches a row's label and its left and right icon views.
 */
package com.ralnerel.swb.link.Adapters;

import android.widget.ImageView;
import android.widget.TextView;

class ImageRowHolder {
        TextView label;
        ImageView leftIcon;
        ImageView rightIcon; }
