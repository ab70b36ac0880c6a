/*
 * Closes the static dialog that ListFragment.showDialog created when its OK button is pressed.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class DialogOkClickListener
implements View.OnClickListener
{
    final ListFragment fragment;

    DialogOkClickListener(ListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ListFragment.dialog.dismiss();
    }
}
