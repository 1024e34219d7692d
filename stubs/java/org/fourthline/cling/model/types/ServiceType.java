/*
 * Stand-in for Cling UPnP (org.fourthline.cling): written from this app's callers. A UPnP service
 * type, known by its type name.
 */
package org.fourthline.cling.model.types;

public abstract class ServiceType {
    private final String type;

    protected ServiceType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
