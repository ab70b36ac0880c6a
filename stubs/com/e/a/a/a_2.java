/*
 * Stand-in for the obfuscated name `a_2` of the QuadFlask colour picker's ColorPickerClickListener
 * (package com.e.a.a), which no registry serves: the positive button of the picker dialog calls
 * a(dialog, chosen colour, the picker's colours).
 */
package com.e.a.a;

import android.content.DialogInterface;

public interface a_2 {

    void a(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
