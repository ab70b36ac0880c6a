/*
 * Handles delete in the variables dialog. A set callback gets the first field's text, "delete" in
 * place of the second value, and the entry position; the dialog then closes.
 */
package com.ralnerel.swb.link.brightness;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final TaskerVariablesDialog owner;
      DeleteClickListener(final TaskerVariablesDialog owner){
        super();
         this. owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.listener != null) {
            String text = owner.messageEdit.getText().toString();
            owner.listener.onResult(text, "delete", owner.position);
        }
        owner.dismiss();
    }
}
