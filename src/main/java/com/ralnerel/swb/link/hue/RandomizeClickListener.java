package com.ralnerel.swb.link.hue;

import android.view.View;

/**
 * The randomize button: gives every light of the bridge a random hue.
 */
final class RandomizeClickListener implements View.OnClickListener {

    final MyApplicationActivity activity;

    RandomizeClickListener(MyApplicationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.randomizeLights();
    }
}
