/*
 * Long-press handler that only returns true, consuming the long click so it is not also handled as
 * a tap.
 */
package com.ralnerel.swb.link.Overlay;

import android.view.View;

class FlashLongClickListener implements View.OnLongClickListener {
    final OverlayActivityView owner;

    FlashLongClickListener(OverlayActivityView owner) {
        this.owner = owner;
    }

            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        }
