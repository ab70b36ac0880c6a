// Stand-in for mirko.android.datetimepicker.a.m, the obfuscated name of the date-time picker
// library's TimePickerDialog (library not served by any registry): the real-name stand-in under
// this name. The code holds and shows it; nothing builds one.
package mirko.android.datetimepicker.a;

import mirko.android.datetimepicker.time.TimePickerDialog;

public class m extends TimePickerDialog {
}
