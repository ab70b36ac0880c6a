/*
 * One step of the flash alert, run every 500 ms while the owner is running. It alternates the
 * flash view between opaque and near-transparent, switches the torch, flips flashOn and
 * reschedules itself through scheduleBlink.
 */
package com.ralnerel.swb.link.Overlay;

import com.ralnerel.swb.smartwearapp.AppUtils;

class FlashBlinkRunnable implements Runnable {
    final OverlayActivityView owner;

    FlashBlinkRunnable(OverlayActivityView owner) {
        this.owner = owner;
    }

            @Override
            public void run() {
                if (owner.running) {
                    if (owner.flashOn) {
                        owner.flashView.setAlpha(1F);
                        AppUtils.scaleView(owner.timerView, 1.2F);
                        AppUtils.vibrate(owner.context, 500);
                    } else {
                        owner.flashView.setAlpha(0.01f);
                    }
                    // toggleTorch reads flashOn before the flip below, so the torch follows the
                    // same phase as the screen.
                    owner.toggleTorch();
                    owner.flashOn = !owner.flashOn;
                    if (owner.running) {
                        owner.scheduleBlink();
                    }
                }
            }
        }
