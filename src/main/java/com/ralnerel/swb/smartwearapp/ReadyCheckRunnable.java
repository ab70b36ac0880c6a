package com.ralnerel.swb.smartwearapp;

/**
 * While the pie fragment's loaded flag is false, each run shows its loading dialog; once the flag
 * is set, a run does nothing.
 */
class ReadyCheckRunnable implements Runnable {
    final SetPieFragment owner;

    ReadyCheckRunnable(SetPieFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!owner.loaded) {
            owner.loadingDialog.show();
            return;
        }
    }
}
