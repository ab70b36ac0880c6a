// Stand-in for android.datetimepicker.time.RadialNumberPickerLayout (a fork of a date-time picker
// library that no registry serves): the one-number picker that the dialog d shows and hands back
// to g.
package android.datetimepicker.time;

import android.content.Context;
import android.widget.NumberPicker;

public class RadialNumberPickerLayout extends NumberPicker {

    public RadialNumberPickerLayout(Context context, int value, int min, int max) {
        super(context);
        setMinValue(min);
        setMaxValue(max);
        setValue(value);
    }
}
