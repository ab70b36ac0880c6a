// Stand-in for android.datetimepicker.time.aq, an obfuscated name in a fork of a date-time picker
// library that no registry serves: the listener of the inline picker ag, called with the hours,
// minutes and seconds on OK, and with -1 for each on Cancel.
package android.datetimepicker.time;

public interface aq {

    void a(RadialPickerLayout2 view, int hourOfDay, int minute, int second);
}
