/*
 * Displays a stored snapshot image, whose file path comes from preferences, in a zoomable
 * GestureImageView. The preference "WebPageBigViewRef" selects the snapshot, and "BigViewwebpage"
 * plus that ref holds the bitmap path. When the ref names a shortcut item, that item's position
 * value is parsed into initialZoom. A BigViewSizeTask is posted one second after the image is
 * shown. The activity finishes with a toast when the path or bitmap is missing, and finishes
 * silently when no ref is stored.
 */
package com.ralnerel.swb.smartwearapp;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;

import com.ralnerel.swb.link.GestureView.views.GestureImageView;
import com.ralnerel.swb.link.items.ShortcutItem;

public class ShowWebPageBigView extends Activity {

    public static Context appContext, activityContext;

    GestureImageView imageView;

    Bitmap bitmap;

    String webPageRef, pageUrl = "";
    float initialZoom;

    String logTag = "ShowWebPageBigView";

    private BroadcastReceiver updateReceiver = new BigViewMessageReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appContext = getBaseContext();
        activityContext = this;

        setContentView(R.layout.testzoom);

        // Stays 0 when the ref contains a dot or no shortcut item is found.
        initialZoom = 0;

        imageView = (GestureImageView) this.findViewById(R.id.gesturev);

        webPageRef = AppUtils.getStringPreference(appContext,
                "WebPageBigViewRef", "");

        if (!webPageRef.equals("")){

            loadBigView();

        } else {
            // finish() does not end onCreate, so the receiver below is still registered, and
            // onDestroy's unregister still matches it.
            finish();
        }

        // Only intents whose action equals logTag, "ShowWebPageBigView", reach the receiver.
        LocalBroadcastManager.getInstance(appContext).registerReceiver(
                updateReceiver, new IntentFilter(logTag));

    }

    /**
     * Load the bigview Snapshot for display.
     *
     */
    private void loadBigView(){

        String path = AppUtils.getStringPreference(appContext,
                "BigViewwebpage"
                        + webPageRef, "");



        if (!path.equals("")) {

            AppUtils.log(appContext, logTag, "ref", webPageRef);

            // Set initial zoom
            // ////////////////////////////////////////////////////////

            if (!webPageRef.contains(".")) {
                ShortcutItem item = AppUtils.getShortcutItem(
                        appContext, webPageRef);
                if (item != null) {

                    // The position string must be a decimal number; for example, "1.5" gives 1.5f,
                    // and a non-numeric value throws NumberFormatException.
                    initialZoom = Float.parseFloat(item.createDataObject()
                            .getPosition());

                }
            }

            // Load the snapshot
            // ///////////////////////////////////////////////////////////

            if (!path.equals("")) {
                // A null result, for example from an unreadable file, takes the error branch
                // below.
                bitmap = AppUtils.loadBitmap(path);


                if (bitmap != null) {

                    imageView.setImageBitmap(bitmap);

                    if (AppUtils.isRoundScreen()) {
                        imageView
                                .getController()
                                .a()
                                .a(appContext, 0.0F,
                                        200.0F);
                    }

                    // The no-argument Handler posts to the calling thread's looper, here the main
                    // thread of the lifecycle callbacks, so BigViewSizeTask runs there once, about
                    // 1000 ms later.
                    final Handler handler = new Handler();
                    Runnable runnable = new BigViewSizeTask(this);
                    handler.postDelayed(runnable, 1000);

                } else {
                    // Error loading file
                    AppUtils.log(appContext, logTag,
                            "showBigView", "error");
                    AppUtils.showToast(appContext,
                            R.string.errorloadingurl);
                    finish();
                }
            }

        } else {
            // Error loading file
            AppUtils.showToast(appContext,
                    R.string.errorloadingurl);
            // An empty stored path means no snapshot was recorded for this ref.
            finish();
        }

    }


    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    public void onResume() {
        // On a first launch, onCreate and then onResume both call loadBigView, so the image loads
        // twice. On later resumes, a changed ref preference is picked up.
        super.onResume();

        AppUtils.log(appContext, logTag, "ShowWebPageBigView",
                "onResume");

        // Fill in web page ref
        // ///////////////////////////////////////////////////////////

        webPageRef = AppUtils.getStringPreference(appContext,
                "WebPageBigViewRef", "");

        if (!webPageRef.equals("")){

            loadBigView();

        }


    }


    @Override
    public void onPause() {
        super.onPause();

        AppUtils.log(appContext, logTag, "ShowWebPageBigView",
                "onPause");

    }

    @Override
    public void onStop() {
        super.onStop();

        AppUtils.log(appContext, logTag, "ShowWebPageBigView",
                "onStop");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removes the registration made in onCreate, including when onCreate called finish().
        LocalBroadcastManager.getInstance(appContext).unregisterReceiver(
                updateReceiver);

    }


}
