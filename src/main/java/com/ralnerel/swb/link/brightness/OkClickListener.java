/*
 * Confirms the variables dialog. If a callback is set, it receives the text of both fields and the
 * entry position; the dialog is dismissed whether or not one is set.
 */
package com.ralnerel.swb.link.brightness;

import android.view.View;

class OkClickListener implements View.OnClickListener {
    final TaskerVariablesDialog owner;
      OkClickListener(final TaskerVariablesDialog owner){
        super();
         this. owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.listener != null) {
            String text = owner.messageEdit.getText().toString();
            String text2 = owner.message2Edit.getText().toString();
            owner.listener.onResult(text, text2, owner.position);
        }
        owner.dismiss();
    }
}
