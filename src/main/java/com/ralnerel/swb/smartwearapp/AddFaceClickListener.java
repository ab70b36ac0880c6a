/*
 * Click handler that opens the task-creation screen only while AppUtils still reports faces left
 * to add; when that list is empty it shows a toast saying all faces have been added instead.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class AddFaceClickListener implements View.OnClickListener {

    final SelectFaceShortcutActivity activity;

    AddFaceClickListener(SelectFaceShortcutActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.getFacesToAdd().size()>0)
            AppUtils.startActivity(SelectFaceShortcutActivity.baseContext, MakeWatchMakerTaskActivity.class);
        else {
            AppUtils.showToast(SelectFaceShortcutActivity.baseContext, R.string.allfaceshavebeenadded);
        }

    }
}
