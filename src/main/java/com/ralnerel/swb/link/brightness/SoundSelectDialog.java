/*
 * Shows three text options in an untitled dialog. Each option's listener reports sound choice 0, 1
 * or 2 to the SoundChoiceListener and then dismisses the dialog. newInstance sets the listener
 * before the dialog is shown. The listener lives in a plain field, so it is not restored if the
 * fragment is recreated; the click handlers check it for null before calling.
 */
package com.ralnerel.swb.link.brightness;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnerel.swb.smartwearapp.R;

public class SoundSelectDialog extends DialogFragment {

    SoundChoiceListener listener;
    private String firstText;
    private String secondText;
    private int level;

    public void setListener(SoundChoiceListener listener) {
        this.listener = listener;
        firstText = firstText;
        secondText = secondText;
        level = level;
    }

    public static SoundSelectDialog newInstance(SoundChoiceListener listener) {
        SoundSelectDialog f = new SoundSelectDialog();
        f.setListener(listener);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(STYLE_NO_TITLE);
        // Inflated without a parent, so the root view's layout parameters from the XML are not
        // applied.
        View view = inflater.inflate(R.layout.dialog_selectnotifsound, null);

        getResources();

        // Each option gets its own listener class holding this dialog. The ringtone,
        // text-to-speech and none options report 0, 1 and 2.
        TextView button = (TextView) view.findViewById(R.id.ringtone);
        button.setOnClickListener(new RingtoneClickListener(this));
        TextView speechbutton = (TextView) view.findViewById(R.id.texttospeech);
        speechbutton.setOnClickListener(new TextToSpeechClickListener(this));
        TextView nomessagebutton = (TextView) view.findViewById(R.id.none);
        nomessagebutton.setOnClickListener(new NoSoundClickListener(this));

        return view;
    }
}
