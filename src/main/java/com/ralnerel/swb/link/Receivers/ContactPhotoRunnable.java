/*
 * Runs on NotificationPictureRunnable's delayed handler and fetches a contact photo. It scales the
 * photo to the contactphotomaxsize resource in both dimensions, encodes it as a string, stores it
 * through MyApp and broadcasts the service's intent with title and text extras. When no photo is
 * found, nothing is broadcast.
 */
package com.ralnerel.swb.link.Receivers;

import android.graphics.Bitmap;

import com.ralnerel.swb.smartwearapp.MyApp;
import com.ralnerel.swb.smartwearapp.R;
import com.ralnerel.swb.smartwearapp.AppUtils;

class ContactPhotoRunnable implements Runnable {

    final NotificationPictureRunnable parent;

    ContactPhotoRunnable(NotificationPictureRunnable parent) {
        this.parent = parent;
    }

    public void run() {
        final Integer photoSize = parent.service.getResources().getInteger(R.integer.contactphotomaxsize);

        final Bitmap image = AppUtils.getContactPhoto(parent.service.context);


        if (image != null) {
            final Bitmap image2 = AppUtils.scaleBitmap(parent.service.context, image, photoSize, photoSize);
            final String pictureAsString = AppUtils.bitmapToString(image2, 60);
            parent.service.broadcastIntent.putExtra("EXTRA_PICTURE", "1");

            // The picture string is handed to MyApp.setNotificationPicture, and the intent only carries the "1"
            // flag.
            MyApp.setNotificationPicture(pictureAsString);
            parent.service.broadcastIntent.putExtra("notification_Title", parent.service.title);
            parent.service.broadcastIntent.putExtra("notification_Text", parent.service.text);
            parent.service.sendBroadcast(parent.service.broadcastIntent);
            // Sends the vibrate command only when the parent runnable's title contains its text
            // and addvibrateenabled is on (default false). The broadcast extras above use the
            // service's own title and text fields instead.
            if (parent.title.contains (parent.text) & AppUtils.getBooleanSetting(parent.service.context, "addvibrateenabled", false))
            {
                AppUtils.sendCommand(parent.service.context, "DoVibrate");
            }

        }
    }
}
