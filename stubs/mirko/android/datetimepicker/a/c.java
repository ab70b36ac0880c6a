// Stand-in for mirko.android.datetimepicker.a.c, the obfuscated name of the date-time picker
// library's time picker layout (library not served by any registry): the hour-and-minute picker
// view that the dialog a.m shows and hands back to a.t.
package mirko.android.datetimepicker.a;

import android.content.Context;
import android.widget.TimePicker;

public class c extends TimePicker {

    public c(Context context) {
        super(context);
    }
}
