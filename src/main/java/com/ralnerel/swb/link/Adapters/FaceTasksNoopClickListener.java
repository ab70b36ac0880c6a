/*
 * Click handler that does nothing; FaceTasksAdapter sets it on a tile's root view so taps there
 * have no effect.
 */
package com.ralnerel.swb.link.Adapters;

import android.view.View;

class FaceTasksNoopClickListener implements View.OnClickListener {

    final FaceTasksAdapter adapter;

    FaceTasksNoopClickListener(FaceTasksAdapter a) {
        adapter=a;
    }

    @Override
    public void onClick(View v) {
    }
}
