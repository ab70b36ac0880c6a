/*
 * Caches the single image view of one grid cell.
 */
package com.ralnerel.swb.link.Adapters;

import android.widget.ImageView;

class FaceHolder {
    ImageView imageView;
}
