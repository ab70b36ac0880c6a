/*
 * Stores the WebView's scroll offset as a fraction of the rendered page height under the
 * "webpagescrolly" setting.
 */
package com.ralnerel.swb.smartwearapp;

import android.graphics.Picture;
import android.view.View;

class SaveScrollPositionClickListener implements View.OnClickListener {
    final SetWebPageActivity activity;

    SaveScrollPositionClickListener(SetWebPageActivity activity) {
        this.activity = activity;
    }

    /**
     * Speichert die relative Scrollposition
     */
    @Override
    public void onClick(View view) {
        float yPos;
        float heigth;

        yPos = activity.webView.getScrollY();
        Picture picture = activity.webView.capturePicture();
        heigth = picture.getHeight();

        AppUtils.logFloat(SetWebPageActivity.appContext, activity.logTag, "yPos", yPos);
        AppUtils.logFloat(SetWebPageActivity.appContext, activity.logTag, "heigth", heigth);

        // Example: scrollY 600 on a 2400 px picture stores "0.25"; a zero height makes the float
        // division give "NaN" or "Infinity".
        AppUtils.saveSetting(SetWebPageActivity.appContext, "webpagescrolly", String.valueOf(yPos / heigth));
        AppUtils.log(SetWebPageActivity.appContext, activity.logTag, "String.valueOf(yPos / heigth)", String.valueOf(yPos / heigth));
    }
}
