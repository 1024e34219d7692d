/*
 * Stand-in for Cling UPnP (org.fourthline.cling): written from this app's callers. What a device
 * says about itself; here only the name it shows to users.
 */
package org.fourthline.cling.model.meta;

public class DeviceDetails {
    private final String friendlyName;

    public DeviceDetails(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public String getFriendlyName() {
        return friendlyName;
    }
}
