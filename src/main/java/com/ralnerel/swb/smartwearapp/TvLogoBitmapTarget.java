package com.ralnerel.swb.smartwearapp;

import android.graphics.Bitmap;

// image loader target: shows the loaded logo and keeps it for saving
class TvLogoBitmapTarget extends com.b.a.g.b.g {
    final SelectTvLogoActivity activity;

    /**
     * The width and height go unchanged to the superclass constructor.
     */
    TvLogoBitmapTarget(SelectTvLogoActivity activity, int width, int height) {
        super(width, height);
        this.activity = activity;
    }

    @Override
    public void a(Object resource, com.b.a.g.a.e animation) {
        // The resource must be a Bitmap, or the cast throws.
        showBitmap((Bitmap)resource, animation);
    }

    public void showBitmap(Bitmap bitmap, com.b.a.g.a.e animation) {
        this.activity.oneChannelImage.setImageBitmap(bitmap);
        // The save button scales and stores this same bitmap.
        this.activity.bitmap = bitmap;
    }
}
