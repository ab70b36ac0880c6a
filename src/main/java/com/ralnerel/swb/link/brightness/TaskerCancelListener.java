/*
 * Closes the variables dialog without calling its callback, so nothing entered is reported.
 */
package com.ralnerel.swb.link.brightness;

import android.view.View;

class TaskerCancelListener implements View.OnClickListener {
    final TaskerVariablesDialog owner;
      TaskerCancelListener(final TaskerVariablesDialog owner){
        super();
         this. owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.dismiss();
    }
}
