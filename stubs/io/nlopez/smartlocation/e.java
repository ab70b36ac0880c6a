// Stand-in for SmartLocation's reverse-geocoding listener (obfuscated name e, not served by any
// registry).
package io.nlopez.smartlocation;

import android.location.Address;
import android.location.Location;

import java.util.List;

public interface e {

    /** The addresses found for the location; empty when none was found. */
    void a(Location location, List<Address> addresses);
}
