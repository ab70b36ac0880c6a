/*
 * Stand-in for OnColorSelectedListener of the QuadFlask colour picker (com.flask.colorpicker),
 * which no registry serves: called with the colour each time the user taps one on the wheel.
 */
package com.flask.colorpicker;

public interface OnColorSelectedListener {

    void onColorSelected(int selectedColor);
}
