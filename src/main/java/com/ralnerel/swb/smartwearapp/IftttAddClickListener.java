/*
 * Button click handler that opens the key dialog through the activity's showKeyDialog.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class IftttAddClickListener implements android.view.View.OnClickListener {
    final SelectIftttActivity activity;

    IftttAddClickListener(SelectIftttActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.showKeyDialog();
    }

}
