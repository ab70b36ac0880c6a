// Stand-in for simple-storage's entry point (obfuscated name f, not served by any registry): the
// external storage when it is writable, or the app's internal files folder.
package com.l.a.a;

import android.content.Context;
import android.os.Environment;

public class f {

    /** Whether the external storage is mounted and writable. */
    public static boolean b() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The external storage. */
    public static j a() {
        return new j(Environment.getExternalStorageDirectory());
    }

    /** The app's internal storage. */
    public static j a(Context context) {
        return new j(context.getFilesDir());
    }
}
