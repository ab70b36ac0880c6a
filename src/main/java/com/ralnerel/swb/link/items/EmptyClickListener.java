/*
 * Click listener that consumes clicks on a media player view without acting on them.
 */
package com.ralnerel.swb.link.items;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final MediaPlayerItem panel;

    EmptyClickListener(MediaPlayerItem mediaPlayerItem) {
        panel = mediaPlayerItem;
    }

    @Override
    public void onClick(View v) {}
}
