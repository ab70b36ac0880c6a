package com.ralnerel.swb.smartwearapp;

import android.os.AsyncTask;

import momentum.circularprogressview.CircularProgressView;

/**
 * The progress ring of StartSosActivity: fills in steps of 0.02 (10 ms each, 130 ms on slow
 * devices) and then toggles SOS, unless a tap or cancel cleared flagM first. The screen closes
 * either way.
 */
class SosTask extends AsyncTask<Void, Float, Void> {
    final StartSosActivity activity;
    final CircularProgressView progressView;

    SosTask(StartSosActivity activity, CircularProgressView progressView) {
        this.activity = activity;
        this.progressView = progressView;
    }

    @Override
    protected Void doInBackground(Void... params) {
        for (float progress = 0; progress <= 1; progress = (float) (progress + 0.02)) {
            if (activity.flagM) {
                publishProgress(progress);
                try {
                    if (AppUtils.isSlowDevice()) {
                        Thread.sleep(130);
                    } else {
                        Thread.sleep(10);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                // A tap or cancel stopped the ring; the next increment ends the loop.
                progress = 1f;
            }
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Float... values) {
        progressView.setProgress(values[0]);
    }

    @Override
    protected void onPostExecute(Void result) {
        progressView.setProgress(1);
        if (activity.flagM) {
            if (AppUtils.readBoolean(StartSosActivity.appContext, "SosTriggered", false)) {
                StartSosActivity.stopSos();
            } else {
                StartSosActivity.triggerSos();
            }
        }
        activity.finish();
    }
}
