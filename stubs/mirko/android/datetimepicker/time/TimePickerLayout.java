// Stand-in for mirko.android.datetimepicker.time.TimePickerLayout (a date-time picker library that
// no registry serves): the hour-and-minute picker view that TimePickerDialog shows and hands back
// to OnTimeSetListener.onTimeSet.
package mirko.android.datetimepicker.time;

import android.content.Context;
import android.widget.TimePicker;

public class TimePickerLayout extends TimePicker {

    public TimePickerLayout(Context context) {
        super(context);
    }
}
