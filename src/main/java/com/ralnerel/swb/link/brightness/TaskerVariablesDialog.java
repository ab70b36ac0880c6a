/*
 * Shows a small dialog with two text fields for one entry, identified by position, and hands the
 * result to a ValueCallback. newInstance stores the callback and the starting texts in plain
 * fields. onCreateView fills the text fields from them and wires the delete, cancel and ok
 * buttons, whose listeners read the fields and the position back from this fragment.
 */
package com.ralnerel.swb.link.brightness;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;

import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.R;

public class TaskerVariablesDialog extends DialogFragment {
    ValueCallback listener;
    EditText messageEdit;
    private String message;
    EditText message2Edit;
    private String message2;
    /**
     * Passed back unchanged to the callback so the caller can tell which entry was edited or
     * deleted.
     */
    int position = 0;

    public TaskerVariablesDialog() {
    }

    public static TaskerVariablesDialog newInstance(ValueCallback listener, String message, String message2, int position) {
        TaskerVariablesDialog frag = new TaskerVariablesDialog();
        frag.setValues(listener, message, message2, position);
        return frag;
    }

    public void setValues(ValueCallback listener, String message, String message2, int position) {
        this.listener = listener;
        this.message = message;
        this.message2 = message2;
        this.position = position;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature must be requested before the dialog's content is set, which is why
        // this comes first.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_taskervariables, null);
        getResources();
        messageEdit = (EditText) view.findViewById(R.id.message);
        message2Edit = (EditText) view.findViewById(R.id.message2);
        ImageView delete = (ImageView) view.findViewById(R.id.delete);
        // An empty message means a new entry: no delete button, and the fields start blank.
        // A null message (fragment recreated without its values) is treated as a new entry.
        if (message != null && !message.equals("")) {
            messageEdit.setText(message);
            message2Edit.setText(message2);

            delete.setImageBitmap(AppUtils.loadIconBitmap("delete"));
            delete.setOnClickListener(new DeleteClickListener(this));
        } else {
            delete.setVisibility(View.GONE);
        }
        // Only delete depends on the entry; cancel and ok are wired in both cases.
        ImageView cancel = (ImageView) view.findViewById(R.id.cancel);
        cancel.setImageBitmap(AppUtils.loadIconBitmap("clear"));
        cancel.setOnClickListener(new TaskerCancelListener(this));
        ImageView ok = (ImageView) view.findViewById(R.id.ok);
        ok.setImageBitmap(AppUtils.loadIconBitmap("check"));
        ok.setOnClickListener(new OkClickListener(this));
        
        return view;
    }
}
