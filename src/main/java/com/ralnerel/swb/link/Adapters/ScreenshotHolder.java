/*
 * Caches the three screenshot image views of one panel-set row.
 */
package com.ralnerel.swb.link.Adapters;

import android.widget.ImageView;

class ScreenshotHolder {
        ImageView firstPhoto;
        ImageView secondPhoto;
        ImageView thirdPhoto;
    }
