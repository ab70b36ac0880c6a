/*
 * Caches a face cell's preview image and its missing-face marker.
 */
package com.ralnerel.swb.link.Adapters;

import android.widget.ImageView;

class FaceViewHolder {

    //Main views
    ImageView preview;
    ImageView selectedMark;

}
