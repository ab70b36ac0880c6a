/*
 * Loads the text typed in the activity's URL field into its WebView.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class LoadUrlClickListener implements View.OnClickListener {
    final SetWebPageActivity activity;

    LoadUrlClickListener(SetWebPageActivity activity) {
        this.activity = activity;
    }

    /**
     * Lädt die URL aus dem Eingabefeld
     */
    @Override
    public void onClick(View view) {
        String url = activity.urlInput.getText().toString();

        // An empty field is ignored; any other text goes to loadUrl exactly as typed, with no
        // scheme added.
        if (!url.equals("")) {
            activity.webView.loadUrl(url);
        }
    }
}
