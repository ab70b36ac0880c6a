package com.ralnerel.swb.link.color.analysis;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Finds the colour that covers most of a bitmap. Pixels are grouped by their colour cut to 4 bits
 * per channel; the dominant colour is the average of the pixels of the largest group.
 */
public class DominantColorExtractor {

    private final Bitmap bitmap;

    public DominantColorExtractor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * The largest group of like pixels. Transparent pixels are left out; a bitmap with no opaque
     * pixel gives black.
     */
    public Swatch getDominant() {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        int[] counts = new int[4096];
        long[] reds = new long[4096];
        long[] greens = new long[4096];
        long[] blues = new long[4096];
        for (int pixel : pixels) {
            if (Color.alpha(pixel) == 0) {
                continue;
            }
            int r = Color.red(pixel);
            int g = Color.green(pixel);
            int b = Color.blue(pixel);
            int group = ((r >> 4) << 8) | ((g >> 4) << 4) | (b >> 4);
            counts[group]++;
            reds[group] += r;
            greens[group] += g;
            blues[group] += b;
        }

        int best = -1;
        for (int i = 0; i < counts.length; i++) {
            if (counts[i] > 0 && (best < 0 || counts[i] > counts[best])) {
                best = i;
            }
        }
        if (best < 0) {
            return new Swatch(Color.BLACK);
        }
        int n = counts[best];
        return new Swatch(Color.rgb((int) (reds[best] / n), (int) (greens[best] / n), (int) (blues[best] / n)));
    }

    /**
     * One dominant colour.
     */
    public static class Swatch {
        public final int color;

        Swatch(int color) {
            this.color = color;
        }
    }
}
