/*
 * Shows the fragment's floating button when run, unless loadingFlag is set at that moment rather
 * than when posted.
 */
package com.ralnerel.swb.smartwearapp;

class DelayedShowRunnable implements Runnable {
    final SetWidgetsFragment owner;

    DelayedShowRunnable(SetWidgetsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!owner.loadingFlag) {
            this.owner.fab.show();
        }
    }
}
