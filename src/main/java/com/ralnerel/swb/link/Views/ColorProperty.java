/*
 * Adapts a PlayPauseView's color into an android.util.Property, so an animator or other generic
 * caller can read it through getColor and write it through setColor.
 */
package com.ralnerel.swb.link.Views;

import android.util.Property;

final class ColorProperty extends Property<PlayPauseView, Integer> {
    ColorProperty(Class<Integer> type, String name) {
        super(type, name);
    }

    @Override
    public Integer get(PlayPauseView playPauseView) {
        return playPauseView.getColor();
    }

    @Override
    public void set(PlayPauseView playPauseView, Integer value) {
        playPauseView.setColor(value);
    }
}
