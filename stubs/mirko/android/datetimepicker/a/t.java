// Stand-in for mirko.android.datetimepicker.a.t, the obfuscated name of the date-time picker
// library's OnTimeSetListener (library not served by any registry): a(view, hourOfDay, minute) is
// called by the dialog a.m when the user confirms a time.
package mirko.android.datetimepicker.a;

public interface t {

    void a(c view, int hourOfDay, int minute);
}
