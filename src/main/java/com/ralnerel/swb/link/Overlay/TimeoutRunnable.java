/*
 * Posted 60 s after a flash alert starts. stopFlashing does nothing if the alert already ended.
 */
package com.ralnerel.swb.link.Overlay;

class TimeoutRunnable implements Runnable {
    final OverlayActivityView owner;

    TimeoutRunnable(OverlayActivityView owner) {
        this.owner = owner;
    }

            @Override
            public void run() {
                owner.stopFlashing();
            }
        }
