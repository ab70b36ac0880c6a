// Stand-in for android.datetimepicker.time.ag, an obfuscated name in a fork of a date-time picker
// library that no registry serves: builds an inline picker view (title, hours : minutes : seconds,
// Cancel and OK) for an overlay window. a(context) builds the view, b(context) returns it. OK
// calls aq with the three numbers, Cancel calls it with -1 for each. The flag shows the hours
// field; the tag names the picker view.
package android.datetimepicker.time;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ag {

    private final aq listener;
    private final int hour;
    private final int minute;
    private final int second;
    private final boolean showHours;
    private final int titleRes;
    private final String tag;
    private View view;

    public ag(aq listener, int hour, int minute, int second, boolean showHours, int titleRes, String tag) {
        this.listener = listener;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        this.showHours = showHours;
        this.titleRes = titleRes;
        this.tag = tag;
    }

    public void a(Context context) {
        final RadialPickerLayout2 picker = new RadialPickerLayout2(context, hour, minute, second, showHours);
        picker.setTag(tag);

        TextView title = new TextView(context);
        title.setText(titleRes);

        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.a(picker, -1, -1, -1);
            }
        });
        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.a(picker, picker.getFirst(), picker.getSecond(), picker.getThird());
            }
        });
        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(cancel);
        buttons.addView(ok);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(title);
        layout.addView(picker);
        layout.addView(buttons);
        view = layout;
    }

    public View b(Context context) {
        if (view == null) {
            a(context);
        }
        return view;
    }
}
