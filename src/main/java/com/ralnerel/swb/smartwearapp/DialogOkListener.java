/*
 * OK handler of the help dialog opened on "showhelp": it clears the activity's flag, then
 * dismisses the dialog held in configHolder.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class DialogOkListener implements View.OnClickListener {
    final EditIconReceiver receiver;

    DialogOkListener(EditIconReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick(View view) {
        receiver.activity.flag = false;
        receiver.activity.configHolder.dismiss();

    }
}
