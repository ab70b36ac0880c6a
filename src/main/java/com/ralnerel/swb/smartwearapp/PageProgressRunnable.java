/*
 * Runs half a second after each progress report and uses the fragment's urlLoaded flag to act once
 * per finished load: it scrolls to the saved Y and schedules a screenshot.
 */
package com.ralnerel.swb.smartwearapp;

class PageProgressRunnable implements Runnable {
    final SetWebPageChromeClient client;
    final int progress;

    PageProgressRunnable(SetWebPageChromeClient client, int progress) {
        this.client = client;
        this.progress = progress;
    }

    @Override
    public void run() {
        // Example: progress 40 sets urlLoaded; a later 100 finds it set, scrolls, clears it and
        // schedules one capture.
        if ((progress == 100) & client.owner.urlLoaded) {
            client.owner.webView.scrollTo(0, client.owner.getItemWebPage2().getPositionY());
            if (client.owner.urlLoaded) {
                client.owner.urlLoaded = false;
                AppUtils.log(SetWebPageFragment.activityContext, client.owner.logTag, "onProgressChanged", "onPageFinished");
                client.owner.scheduleScreenshot();
            }
        } else {
            client.owner.urlLoaded = true;
        }
    }
}
