/*
 * Stand-in for the obfuscated name `f` of SuperToast (SuperToasts library, package
 * com.github.a.a), which no registry serves, written from the app's callers:
 * a(Context, text, duration in ms) makes the toast and a() shows it. It is a platform Toast, whose
 * two lengths are 2000 ms (short) and 3500 ms (long): a duration above 2000 ms shows the long one.
 */
package com.github.a.a;

import android.content.Context;
import android.widget.Toast;

public class f {

    private final Toast toast;

    private f(Toast toast) {
        this.toast = toast;
    }

    public static f a(Context context, String text, int duration) {
        return new f(Toast.makeText(context, text, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT));
    }

    public void a() {
        toast.show();
    }
}
