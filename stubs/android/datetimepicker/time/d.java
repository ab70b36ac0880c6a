// Stand-in for android.datetimepicker.time.d, an obfuscated name in a fork of a date-time picker
// library that no registry serves: a DialogFragment picking one number between min and max;
// a(listener, value, min, max) builds it, OK calls g with the number, Cancel just closes.
package android.datetimepicker.time;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

public class d extends DialogFragment {

    private g listener;
    private int value;
    private int min;
    private int max;

    public static d a(g listener, int value, int min, int max) {
        d dialog = new d();
        dialog.listener = listener;
        dialog.value = value;
        dialog.min = min;
        dialog.max = max;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final RadialNumberPickerLayout picker = new RadialNumberPickerLayout(getActivity(), value, min, max);
        return new AlertDialog.Builder(getActivity())
                .setView(picker)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.a(picker, picker.getValue());
                        }
                    }
                })
                .create();
    }
}
