/*
 * Runnable that, when run, only calls MyApp.applyActivityState.
 */
package com.ralnerel.swb.smartwearapp;

final class AppInitRunnable implements Runnable {
    AppInitRunnable() {
    }


    @Override
    public void run() {


        MyApp.applyActivityState();

    }
}
