/*
 * Edits a message in an untitled dialog. The text can be spoken locally, sent as a speakOut
 * command, or confirmed to a TextResultListener, which also closes the dialog. newInstance stores
 * the listener and the texts through init before the dialog is shown. onCreateView fills the input
 * from the initial text and binds the play, speak-out and check buttons, whose handler classes
 * read messageInput directly.
 */
package com.ralnerel.swb.link.brightness;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.R;

public class SpeechToTextDialog extends DialogFragment {

    TextResultListener listener;
    EditText messageInput;
    private String initialText;
    private String extraText;
    private int index;

    /**
     * Stores the callback and the initial values in plain fields. They are lost if the fragment is
     * recreated, and they must be set before onCreateView runs.
     */
    public void init(TextResultListener listener,String initialText, String extraText, int index) {
        this.listener = listener;
        this.initialText = initialText;
        this.extraText = extraText;
        this.index = index;
    }

    public static SpeechToTextDialog newInstance(TextResultListener listener,String initialText, String extraText, int index) {
        SpeechToTextDialog f = new SpeechToTextDialog();
        f.init(listener,initialText, extraText, index);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(STYLE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_speechtotext, null);

        getResources();
        // Assigned before any button is wired, because all three click handlers read it.
        messageInput=(EditText)view.findViewById(R.id.message);
        ImageView deletePic=(ImageView)view.findViewById(R.id.delete);
        // An empty initial text leaves the layout's own content in place. initialText is null after
        // the fragment is recreated, and then the restored content is kept.
        if(initialText != null && !initialText.equals("")) messageInput.setText(initialText);

        ImageView play2 = (ImageView) view.findViewById(R.id.play);
        play2.setImageBitmap(AppUtils.loadBitmap("play2"));
        play2.setOnClickListener(new PlayTextClickListener(this));
        ImageView speakOut = (ImageView) view.findViewById(R.id.playwatch);
        speakOut.setImageBitmap(AppUtils.loadBitmap("playwatch"));
        speakOut.setOnClickListener(new SpeakOutClickListener(this));
        // Only the check button passes the text to the listener and dismisses the dialog; play and
        // speak-out leave it open.
        ImageView check = (ImageView) view.findViewById(R.id.ok);
        check.setImageBitmap(AppUtils.loadBitmap("check"));
        check.setOnClickListener(new ConfirmClickListener(this));

        return view;
    }

}
