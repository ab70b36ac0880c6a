/*
 * Opens the owner's start-value time picker, passing on the parent id that the chosen time will be
 * posted to.
 */
package com.ralnerel.swb.link.items;

import android.view.View;

class StartValueClickListener implements View.OnClickListener {
    TimerItem owner;
    String ref;

    StartValueClickListener(TimerItem owner, String ref) {
        this.owner = owner;
        this.ref = ref;
    }

    @Override
    public void onClick(View view) {
        owner.showTimePicker(ref);
    }
}
