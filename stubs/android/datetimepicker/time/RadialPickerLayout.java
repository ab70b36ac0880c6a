// Stand-in for android.datetimepicker.time.RadialPickerLayout (a fork of a date-time picker
// library that no registry serves): a picker of three numbers (hours 0-99, minutes 0-59, seconds
// 0-59) that the dialog w shows and hands back to af. The first field can be hidden; it then
// keeps its start value.
package android.datetimepicker.time;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

public class RadialPickerLayout extends LinearLayout {

    private final NumberPicker firstPicker;
    private final NumberPicker secondPicker;
    private final NumberPicker thirdPicker;

    public RadialPickerLayout(Context context, int first, int second, int third, boolean showFirst) {
        super(context);
        setOrientation(HORIZONTAL);
        firstPicker = addField(context, 99, first, false);
        secondPicker = addField(context, 59, second, true);
        thirdPicker = addField(context, 59, third, true);
        if (!showFirst) {
            firstPicker.setVisibility(View.GONE);
            getChildAt(1).setVisibility(View.GONE);
        }
    }

    private NumberPicker addField(Context context, int max, int value, boolean separated) {
        if (separated) {
            TextView colon = new TextView(context);
            colon.setText(":");
            addView(colon);
        }
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(0);
        picker.setMaxValue(max);
        picker.setValue(value);
        addView(picker);
        return picker;
    }

    int getFirst() {
        return firstPicker.getValue();
    }

    int getSecond() {
        return secondPicker.getValue();
    }

    int getThird() {
        return thirdPicker.getValue();
    }
}
