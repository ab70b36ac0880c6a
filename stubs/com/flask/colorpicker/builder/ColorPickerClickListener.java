/*
 * Stand-in for ColorPickerClickListener of the QuadFlask colour picker
 * (com.flask.colorpicker.builder), which no registry serves: the positive button of the picker
 * dialog calls it with the dialog, the chosen colour and the picker's colours (here the chosen one).
 */
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {

    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
