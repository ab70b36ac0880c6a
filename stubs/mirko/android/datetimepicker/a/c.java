// Stand-in for mirko.android.datetimepicker.a.c, the obfuscated name of the date-time picker
// library's time picker layout (library not served by any registry): the real-name stand-in's
// hour-and-minute picker view under this name, as the listener a.t receives it.
package mirko.android.datetimepicker.a;

import android.content.Context;
import mirko.android.datetimepicker.time.TimePickerLayout;

public class c extends TimePickerLayout {

    public c(Context context) {
        super(context);
    }
}
