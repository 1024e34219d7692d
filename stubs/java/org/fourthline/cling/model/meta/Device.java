/*
 * Stand-in for Cling UPnP (org.fourthline.cling): written from this app's callers. A UPnP device
 * with its identity and services; without a UPnP stack none is ever found.
 */
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.ServiceType;

public abstract class Device<DI, D extends Device, S extends Service> {

    public abstract DI getIdentity();

    /** The first of this device's services of the given type, or null. */
    public abstract S findService(ServiceType serviceType);
}
