/*
 * Stand-in for Cling UPnP (org.fourthline.cling): written from this app's callers. A service type
 * of the UPnP Device Architecture's standard namespace, e.g. AVTransport.
 */
package org.fourthline.cling.model.types;

public class UDAServiceType extends ServiceType {
    public UDAServiceType(String type) {
        super(type);
    }
}
