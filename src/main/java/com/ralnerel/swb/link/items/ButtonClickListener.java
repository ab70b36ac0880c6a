/*
 * Opens the panel's item on click, or, when the panel's pie is zero, closes the app if the
 * click-to-close setting asks for it.
 */
package com.ralnerel.swb.link.items;

import android.content.Context;
import android.view.View;

import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.MyApp;

class ButtonClickListener implements View.OnClickListener {
    final ItemPanel ctl;
    final Context context;

    ButtonClickListener(ItemPanel itemPanel, Context context) {
        ctl = itemPanel;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        AppUtils.logDebugWithContext(context, ctl.log_tag, "onClick1", "onClick");
        // When the pie is zero and the setting is off, the click does nothing.
        if (!ctl.isPieZero())
            AppUtils.openItem(context, ctl.ref);
        else if (AppUtils.shouldCloseOnClick(context))
            MyApp.closeAndStayOn();
    }
}
