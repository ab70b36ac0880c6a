/*
 * Receives a Glide-loaded image at the requested width and height and hands it to
 * SelectTvLogoActivity, which displays it and keeps it in its bitmap field for
 * TvLogoSaveClickListener to scale and save.
 */
package com.ralnerel.swb.smartwearapp;

import android.graphics.Bitmap;

// image loader target: shows the loaded logo and keeps it for saving
class TvLogoBitmapTarget extends com.bumptech.glide.request.target.SimpleTarget {
    final SelectTvLogoActivity activity;

    TvLogoBitmapTarget(SelectTvLogoActivity activity, int width, int height) {
        super(width, height);
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Object resource, com.bumptech.glide.request.animation.GlideAnimation animation) {
        // The resource is cast to Bitmap, so the load must be requested as a bitmap.
        showBitmap((Bitmap)resource, animation);
    }

    public void showBitmap(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation animation) {
        this.activity.oneChannelImage.setImageBitmap(bitmap);
        this.activity.bitmap = bitmap;
    }
}
