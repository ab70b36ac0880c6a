package com.ralnerel.swb.smartwearapp;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The colours of a bitmap, most frequent first. Pixels that are mostly transparent are skipped;
 * near-white and near-black colours come after all others, so the dominant colour is the most
 * frequent real colour when the bitmap has one. A missing colour reads as black.
 */
public class ColorPalette {

    private Bitmap bitmap;
    private int[] pixels;
    private final List colors = new ArrayList();

    public ColorPalette(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

            Map<Integer, Integer> counts = new HashMap<Integer, Integer>();
            for (int pixel : pixels) {
                if (Color.alpha(pixel) >= 128) {
                    int color = pixel | 0xFF000000;
                    Integer count = counts.get(color);
                    counts.put(color, count == null ? 1 : count + 1);
                }
            }

            List<ColorEntry> entries = new ArrayList<ColorEntry>();
            for (Map.Entry<Integer, Integer> count : counts.entrySet()) {
                entries.add(new ColorEntry(this, count.getKey(), count.getValue()));
            }
            // ascending by count, so the most frequent colour is read from the end
            Collections.sort(entries);
            List<ColorEntry> extremes = new ArrayList<ColorEntry>();
            for (int i = entries.size() - 1; i >= 0; i--) {
                if (entries.get(i).isNearWhiteOrBlack()) {
                    extremes.add(entries.get(i));
                } else {
                    colors.add(entries.get(i).getColor());
                }
            }
            for (ColorEntry entry : extremes) {
                colors.add(entry.getColor());
            }
        }
    }

    private int getColor(int index) {
        return index < colors.size() ? (Integer) colors.get(index) : Color.BLACK;
    }

    public int getDominantColor() {
        return getColor(0);
    }

    /**
     * The colour a view takes by default: the dominant one.
     */
    public int getDefaultColor() {
        return getDominantColor();
    }

    public int getSecondaryColor() {
        return getColor(1);
    }

    public int getTertiaryColor() {
        return getColor(2);
    }

    /**
     * Drops the bitmap and its pixels. The colours found stay readable.
     */
    public void release() {
        bitmap = null;
        pixels = null;
    }
}
