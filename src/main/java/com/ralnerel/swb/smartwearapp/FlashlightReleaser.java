/*
 * Releases the camera held in the static AppUtils.flashCamera after storing "flashlight" as "0",
 * and then clears the field so a later call does nothing. A NullPointerException during these
 * steps is logged instead of thrown.
 */
package com.ralnerel.swb.smartwearapp;

import android.util.Log;

class FlashlightReleaser extends Object implements Runnable{
    final FlashlightOffTask flashlightOffTask;

    FlashlightReleaser(FlashlightOffTask flashlightOffTask) {
        this.flashlightOffTask = flashlightOffTask;
    }

    public void run() {
        if (AppUtils.flashCamera != null) {
            try {
                AppUtils.putString(flashlightOffTask.context,"flashlight", "0");
                AppUtils.flashCamera.release();
                AppUtils.flashCamera = null;
            } catch (NullPointerException e) {
                Log.e("camera", "error info", e);
            }
        }
    }
}
