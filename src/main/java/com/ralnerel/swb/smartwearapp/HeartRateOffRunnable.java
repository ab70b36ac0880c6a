/*
 * Unregisters MyApp's sensor listener from the heart sensor if it is listening, then always logs
 * and sends a "HeartRateOff" tag with an empty value.
 */
package com.ralnerel.swb.smartwearapp;

final class HeartRateOffRunnable implements Runnable {
    HeartRateOffRunnable() {
    }


    @Override
    public void run() {
        if (MyApp.heartRateListening) {
            MyApp.sensorManager.unregisterListener(MyApp.sensorListener, MyApp.heartSensor);
        }

        AppUtils.logDebug(MyApp.logTag, "getheart", "toolate");
        AppUtils.sendTag("HeartRateOff", "");
    }
}
