/*
 * Stand-in for the obfuscated name `b` of the material-drawer library's DrawerItem
 * (package heinrichreimersoftware.material_drawer.a), which no registry serves: one entry of a
 * DrawerView. a(Drawable) sets its image, a(String) its text, a(c) its click listener; each returns
 * the item so the calls can be chained.
 */
package heinrichreimersoftware.material_drawer.a;

import android.graphics.drawable.Drawable;

public class b {

    private Drawable image;
    private String text;
    private c listener;

    public b a(Drawable image) {
        this.image = image;
        return this;
    }

    public b a(String text) {
        this.text = text;
        return this;
    }

    public b a(c listener) {
        this.listener = listener;
        return this;
    }

    public Drawable getImage() {
        return image;
    }

    public String getText() {
        return text;
    }

    public c getListener() {
        return listener;
    }
}
