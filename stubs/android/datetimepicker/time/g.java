// Stand-in for android.datetimepicker.time.g, an obfuscated name in a fork of a date-time picker
// library that no registry serves: the listener of the number picker dialog d, called with the
// number picked when the user confirms.
package android.datetimepicker.time;

public interface g {

    void a(RadialNumberPickerLayout view, int value);
}
