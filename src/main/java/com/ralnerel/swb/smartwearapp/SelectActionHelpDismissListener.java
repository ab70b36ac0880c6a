/*
 * OK-button handler for the help dialog that SelectActionMessageReceiver opens. It clears
 * activity.loaded so a later "showhelp" message can open a new dialog, then dismisses itemHelper.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class SelectActionHelpDismissListener implements View.OnClickListener
{
    final SelectActionMessageReceiver receiver;

    SelectActionHelpDismissListener(SelectActionMessageReceiver receiver)
    {
        this.receiver = receiver;
    }

    @Override
    public void onClick(View v)
    {
        receiver.activity.loaded = false;
        receiver.activity.itemHelper.dismiss();
    }
}
