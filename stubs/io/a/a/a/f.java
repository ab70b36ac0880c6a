// Stand-in for the Fabric crash-reporting set-up (obfuscated name f, not served by any registry):
// a no-op, nothing is reported anywhere.
package io.a.a.a;

import android.content.Context;

public class f {

    /** Starts the given kits for the context. */
    public static void a(Context context, Object... kits) {
    }
}
