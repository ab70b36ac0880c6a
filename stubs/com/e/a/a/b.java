/*
 * Stand-in for the obfuscated name `b` of the QuadFlask colour picker's ColorPickerDialogBuilder
 * (package com.e.a.a), which no registry serves. Each short name calls the
 * com.flask.colorpicker.builder.ColorPickerDialogBuilder member it stands for: a(Context)=with,
 * a(String)=setTitle, a(int)=initialColor, a(f)=wheelType, b(int)=density,
 * a(g)=setOnColorSelectedListener, a(String, a_2)=setPositiveButton,
 * a(String, DialogInterface.OnClickListener)=setNegativeButton, a()=build.
 */
package com.e.a.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.e.a.f;
import com.e.a.g;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

public class b {

    private final ColorPickerDialogBuilder builder;

    private b(Context context) {
        builder = ColorPickerDialogBuilder.with(context);
    }

    public static b a(Context context) {
        return new b(context);
    }

    public b a(String title) {
        builder.setTitle(title);
        return this;
    }

    public b a(int initialColor) {
        builder.initialColor(initialColor);
        return this;
    }

    public b a(f wheelType) {
        builder.wheelType(ColorPickerView.WHEEL_TYPE.valueOf(wheelType.name()));
        return this;
    }

    public b b(int density) {
        builder.density(density);
        return this;
    }

    public b a(final g listener) {
        builder.setOnColorSelectedListener(new OnColorSelectedListener() {
            @Override
            public void onColorSelected(int selectedColor) {
                listener.a(selectedColor);
            }
        });
        return this;
    }

    public b a(String text, final a_2 listener) {
        builder.setPositiveButton(text, new ColorPickerClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                listener.a(dialog, selectedColor, allColors);
            }
        });
        return this;
    }

    public b a(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public AlertDialog a() {
        return builder.build();
    }
}
