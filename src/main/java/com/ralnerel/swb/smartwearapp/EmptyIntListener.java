package com.ralnerel.swb.smartwearapp;

/**
 * Colour picker listener for a SetPieFragment whose onColorSelected ignores the value, so a
 * selection changes nothing here.
 */
class EmptyIntListener implements com.flask.colorpicker.OnColorSelectedListener {
    final SetPieFragment owner;

    EmptyIntListener(SetPieFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onColorSelected(int val) {
    }
}
