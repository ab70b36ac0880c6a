// Stand-in for android.datetimepicker.time.RadialPickerLayout2 (a fork of a date-time picker
// library that no registry serves): the three-number picker (hours, minutes, seconds) of the
// inline picker ag, handed back to aq. Same view as RadialPickerLayout.
package android.datetimepicker.time;

import android.content.Context;

public class RadialPickerLayout2 extends RadialPickerLayout {

    public RadialPickerLayout2(Context context, int first, int second, int third, boolean showFirst) {
        super(context, first, second, third, showFirst);
    }
}
