package com.ralnerel.swb.smartwearapp;

/**
 * Runnable that SetWebPageViewClient posts 100 ms after each page finishes; its run does nothing.
 */
class EmptyPageLoadRunnable implements Runnable {
    final SetWebPageViewClient owner;

    EmptyPageLoadRunnable(SetWebPageViewClient owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
    }
}
