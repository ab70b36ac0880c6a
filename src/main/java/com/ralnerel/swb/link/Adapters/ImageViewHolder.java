/*
 * Caches the image view of an image grid cell between binds.
 */
package com.ralnerel.swb.link.Adapters;

import android.widget.ImageView;

class ImageViewHolder {

    //Main views
    ImageView icon;

}
