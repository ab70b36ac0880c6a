// Stand-in for android.datetimepicker.time.w, an obfuscated name in a fork of a date-time picker
// library that no registry serves: a DialogFragment with a title that picks three numbers (hours,
// minutes, seconds); OK calls af with them in the order given, Cancel just closes. It is built
// from a duration in milliseconds or from the three numbers; the first flag shows the first field,
// the tag names the picker view. What the second flag of the longer form means is not evident
// from the callers; this stand-in does not use it.
package android.datetimepicker.time;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

public class w extends DialogFragment {

    private af listener;
    private int first;
    private int second;
    private int third;
    private boolean showFirst;
    private int titleRes;
    private String tag;

    public static w a(af listener, long millis, boolean showHours, int titleRes, String tag) {
        long seconds = millis / 1000;
        return a(listener, (int) (seconds / 3600), (int) (seconds / 60 % 60), (int) (seconds % 60), showHours, false, titleRes, tag);
    }

    public static w a(af listener, int first, int second, int third, boolean showFirst, boolean unusedFlag, int titleRes, String tag) {
        w dialog = new w();
        dialog.listener = listener;
        dialog.first = first;
        dialog.second = second;
        dialog.third = third;
        dialog.showFirst = showFirst;
        dialog.titleRes = titleRes;
        dialog.tag = tag;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final RadialPickerLayout picker = new RadialPickerLayout(getActivity(), first, second, third, showFirst);
        picker.setTag(tag);
        return new AlertDialog.Builder(getActivity())
                .setTitle(titleRes)
                .setView(picker)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.a(picker, picker.getFirst(), picker.getSecond(), picker.getThird());
                        }
                    }
                })
                .create();
    }
}
