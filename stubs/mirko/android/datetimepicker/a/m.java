// Stand-in for mirko.android.datetimepicker.a.m, the obfuscated name of the date-time picker
// library's TimePickerDialog (library not served by any registry): a DialogFragment showing an
// hour-and-minute picker; OK calls the listener a.t with the picked time, Cancel just closes.
// The code only holds and shows it; a(...) builds it as newInstance does on the real-name twin.
package mirko.android.datetimepicker.a;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

public class m extends DialogFragment {

    private t listener;
    private int hourOfDay;
    private int minute;
    private boolean is24HourMode;
    private int color;

    public static m a(t listener, int hourOfDay, int minute, boolean is24HourMode, int color) {
        m dialog = new m();
        dialog.listener = listener;
        dialog.hourOfDay = hourOfDay;
        dialog.minute = minute;
        dialog.is24HourMode = is24HourMode;
        dialog.color = color;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final c picker = new c(getActivity());
        picker.setIs24HourView(is24HourMode);
        picker.setHour(hourOfDay);
        picker.setMinute(minute);
        return new AlertDialog.Builder(getActivity())
                .setView(picker)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // the same instance may be shown again: it reopens on the time picked
                        hourOfDay = picker.getHour();
                        minute = picker.getMinute();
                        if (listener != null) {
                            listener.a(picker, hourOfDay, minute);
                        }
                    }
                })
                .create();
    }

    @Override
    public void onStart() {
        super.onStart();
        AlertDialog dialog = (AlertDialog) getDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(color);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(color);
    }
}
