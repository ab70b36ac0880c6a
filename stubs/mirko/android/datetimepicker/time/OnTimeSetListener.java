// Stand-in for mirko.android.datetimepicker.time.OnTimeSetListener (a date-time picker library
// that no registry serves): called by TimePickerDialog when the user confirms a time.
package mirko.android.datetimepicker.time;

public interface OnTimeSetListener {

    void onTimeSet(TimePickerLayout view, int hourOfDay, int minute);
}
