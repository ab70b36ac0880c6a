/*
 * Applies a variables dialog result: the text "delete" removes the entry at itemIndex, and any
 * other text removes the edited entry (unless itemIndex is -1) and puts the new name and text. It
 * then sends "itemiconupdated" for the parent key.
 */
package com.ralnerel.swb.link.items;

import com.ralnerel.swb.link.brightness.ValueCallback;
import com.ralnerel.swb.smartwearapp.AppUtils;

class TaskerVariableListener implements ValueCallback {
    final TaskerItem item;

    TaskerVariableListener(TaskerItem itemref) {
        item = itemref;
    }

    @Override
    public void onResult(String varname, String vartext, int itemIndex) {
        AppUtils.debugLog(item.logTag, "setTaskerVariable name", varname);

        if (!vartext.equals("delete")) {
            if (itemIndex != -1)
                item.removeVariable(itemIndex);
            item.addVariable(varname, vartext);
        } else {
            item.removeVariable(itemIndex);
        }

        AppUtils.sendEvent(item.parentKey, "itemiconupdated");
    }
}
