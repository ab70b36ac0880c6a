// Stand-in for android.datetimepicker.time.af, an obfuscated name in a fork of a date-time picker
// library that no registry serves: the listener of the dialog w, called when the user confirms,
// with the three numbers in the order they were given to w.a(...).
package android.datetimepicker.time;

public interface af {

    void a(RadialPickerLayout view, int first, int second, int third);
}
