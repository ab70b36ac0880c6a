/*
 * Lets an animator drive a PlayPauseDrawable's progress: get reads getProgress, and set calls
 * setProgress, which also requests a redraw.
 */
package com.ralnerel.swb.link.Views;

import android.util.Property;

final class ProgressProperty extends Property<PlayPauseDrawable, Float> {
    ProgressProperty(Class<Float> type, String name) {
        super(type, name);
    }

    @Override
    public Float get(PlayPauseDrawable playPauseDrawable) {
        return playPauseDrawable.getProgress();
    }

    @Override
    public void set(PlayPauseDrawable playPauseDrawable, Float value) {
        playPauseDrawable.setProgress(value);
    }
}
