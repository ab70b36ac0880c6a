// Stand-in for ckChangeLog's change-log dialog (obfuscated name a, not served by any registry):
// a dialog on the (activity) context it is given, titled with the app's name and version, showing
// the app's res/raw/changelog text when the app has one.
package de.a.a.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class a_2 {

    private final Context context;

    public a_2(Context context) {
        this.context = context;
    }

    /** The change-log dialog. */
    public AlertDialog b() {
        return new AlertDialog.Builder(context)
                .setTitle(title())
                .setMessage(changeLog())
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    private String title() {
        String title = String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
        try {
            String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            if (version != null) {
                title = title + " " + version;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return title;
    }

    private String changeLog() {
        int id = context.getResources().getIdentifier("changelog", "raw", context.getPackageName());
        if (id == 0) {
            return "";
        }
        try (InputStream in = context.getResources().openRawResource(id)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1;) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        }
    }
}
