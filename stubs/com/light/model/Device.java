// Stand-in for the lighting SDK's device model (not served by any registry): a device known by its
// serial.
package com.light.model;

public class Device {

    private final String serial;

    public Device(String serial) {
        this.serial = serial;
    }

    public String getSerial() {
        return serial;
    }
}
