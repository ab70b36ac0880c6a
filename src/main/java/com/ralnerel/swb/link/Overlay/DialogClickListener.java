/*
 * Tap handler that dismisses its OverlayDialogView, which unregisters the stop receiver and
 * removes the view from the window.
 */
package com.ralnerel.swb.link.Overlay;

import android.view.View;

class DialogClickListener implements View.OnClickListener {
    final OverlayDialogView owner;

    DialogClickListener(OverlayDialogView owner) {
        this.owner = owner;
    }

            @Override
            public void onClick(View view) {
                owner.dismiss();
            }
        }
