// Stand-in for SmartLocation's builder (obfuscated name h, not served by any registry).
package io.nlopez.smartlocation;

import android.content.Context;

public class h {

    private final Context context;
    private boolean logging;

    public h(Context context) {
        this.context = context;
    }

    /** Logs what is done when true. */
    public h a(boolean logging) {
        this.logging = logging;
        return this;
    }

    public f a() {
        return new f(context, logging);
    }
}
