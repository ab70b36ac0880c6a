/*
 * Confirm handler for the recipe dialog, holding the name and URL inputs and the edited position;
 * an empty name or URL discards the click. A position above -1 replaces that entry in the static
 * items list in place. Position -1 appends a new entry only when AppUtils.isNameAvailable accepts
 * the name; otherwise it shows the thisnameistaken toast and reopens the dialog. For type "ifttt"
 * the entry also takes an event and two values from the activity's inputs; otherwise it is a plain
 * "url" entry, and each change is saved and the list rebuilt.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.DialogInterface;
import android.widget.EditText;
import com.ralnerel.swb.link.items.IftttItem;

class IftttSaveDialogListener implements DialogInterface.OnClickListener {
    final SelectIftttActivity activity;
    final EditText nameInput;
    final EditText urlInput;
    final int position;

    IftttSaveDialogListener(SelectIftttActivity activity, EditText editText, EditText editText2, int i) {
        this.activity = activity;
        nameInput = editText;
        urlInput = editText2;
        position = i;
    }

    public void onClick(DialogInterface arg0, int arg1) {
        String nameValue = nameInput.getText().toString();

        String urlValue = urlInput.getText().toString();

        if (nameValue.equals("") | urlValue.equals("")) {
        } else {
            // type is static on SelectIftttActivity, so the same branch is taken for every dialog
            // until that field changes.
            if (SelectIftttActivity.type.equals("ifttt")) {
                String event = activity.eventNameInput.getText().toString();

                String value1 = activity.value1Input.getText().toString();

                String value2 = activity.value2Input.getText().toString();

                // Edits skip the name check, so an edited entry can take a name already in use.
                if (position > -1) {

                    IftttItem item = new IftttItem(nameValue, urlValue, event, value1, value2, "ifttt");

                    // Removing and then adding at the same index keeps the entry's place in the
                    // list.
                    SelectIftttActivity.items.remove(position);

                    SelectIftttActivity.items.add(position, item);

                    activity.saveItems();

                    activity.setupList();
                } else {
                    if (AppUtils.isNameAvailable(SelectIftttActivity.baseContext, nameValue)) {
                        IftttItem item = new IftttItem(nameValue, urlValue, event, value1, value2, "ifttt");

                        SelectIftttActivity.items.add(item);

                        activity.saveItems();

                        activity.setupList();
                    } else {
                        AppUtils.showToast(SelectIftttActivity.baseContext, R.string.thisnameistaken);
                        // The dialog is reopened with -1, so the next confirm is again treated as
                        // a new entry.
                        activity.showRecipeDialog(position);
                    }
                }

            } else {
                if (position > -1) {

                    IftttItem item = new IftttItem(nameValue, urlValue, "url");

                    SelectIftttActivity.items.remove(position);

                    SelectIftttActivity.items.add(position, item);

                    activity.saveItems();

                    activity.setupList();

                } else {
                    if (AppUtils.isNameAvailable(SelectIftttActivity.baseContext, nameValue)) {
                        IftttItem item = new IftttItem(nameValue, urlValue, "url");

                        SelectIftttActivity.items.add(item);

                        activity.saveItems();

                        activity.setupList();
                    } else {
                        AppUtils.showToast(SelectIftttActivity.baseContext, R.string.thisnameistaken);
                        activity.showRecipeDialog(position);
                    }
                }
            }
        }
    }
}
