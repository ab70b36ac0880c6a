package com.k.a.a.connection;

/**
 * Holds the name, MAC address, EUI-64 address and model of a device.
 */
public class DeviceInfo {

    private String name;
    private String macAddress;
    private String eui64Address;
    private String model;

    /**
     * @return name of the device.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return macAddress MAC address of the device in upper case.
     */
    public String getMacAddress() {
        // Stored as given and upper-cased only on return, so equals and hashCode treat MACs
        // differing in case as different.
        return macAddress != null ? macAddress.toUpperCase() : null;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    /**
     * @return EUI-64 address of the device; when not set, it is derived from the MAC address.
     */
    public String getEui64Address() {
        // An explicitly set EUI-64 takes precedence over deriving one from the MAC.
        if (this.eui64Address != null) {
            return this.eui64Address;
        } else if (this.macAddress == null) {
            return null;
        }
        String copy = this.macAddress;
        copy = copy.replace(":", "");
        // Insert missing FFFE to MAC address if length is 12
        if (copy.length() == 12) {
            // Example: aa:bb:cc:dd:ee:ff becomes AABBCCFFFEDDEEFF after stripping colons and
            // upper-casing.
            copy = copy.substring(0, 6) + "FFFE" + copy.substring(6);
            return copy.toUpperCase();
        }
        // Any other length returns the stored MAC unchanged, colons and case included.
        return this.macAddress;
    }

    /**
     * Sets the EUI-64 address of the device, stored in upper case.
     * @param eui64Address EUI-64 address of the device.
     */
    public void setEui64Address(String eui64Address) {
        if(eui64Address != null)
            this.eui64Address = eui64Address.toUpperCase();
        else
            this.eui64Address = eui64Address;
    }

    /**
     * @return model model of the device.
     */
    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    @Override
    public int hashCode() {
        // The EUI-64 address is left out; only name, MAC and model contribute.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((this.name == null) ? 0 : this.name.hashCode());
        result = prime * result + ((this.macAddress == null) ? 0 : this.macAddress.hashCode());
        result = prime * result + ((this.model == null) ? 0 : this.model.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof DeviceInfo)) {
            return false;
        }
        DeviceInfo other = (DeviceInfo) obj;
        // Compares the same three fields as hashCode, keeping the two consistent.
        if (this.name == null) {
            if (other.name != null) {
                return false;
            }
        } else if (!this.name.equals(other.name)) {
            return false;
        }
        if (this.macAddress == null) {
            if (other.macAddress != null) {
                return false;
            }
        } else if (!this.macAddress.equals(other.macAddress)) {
            return false;
        }
        if (this.model == null) {
            if (other.model != null) {
                return false;
            }
        } else if (!this.model.equals(other.model)) {
            return false;
        }
        return true;
    }

}
