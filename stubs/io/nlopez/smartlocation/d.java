// Stand-in for SmartLocation's location listener (obfuscated name d, not served by any registry).
package io.nlopez.smartlocation;

import android.location.Location;

public interface d {

    /** A new location. */
    void a(Location location);
}
