/*
 * Stand-in for Cling UPnP (org.fourthline.cling): written from this app's callers. A UPnP device
 * with its identity and services.
 */
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.ServiceType;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class Device<DI, D extends Device, S extends Service> {
    private final DI identity;
    private final List<S> services;

    @SafeVarargs
    protected Device(DI identity, S... services) {
        this.identity = identity;
        this.services = services == null ? Collections.<S>emptyList() : Arrays.asList(services);
    }

    public DI getIdentity() {
        return identity;
    }

    /** The first of this device's services of the given type, or null. */
    public S findService(ServiceType serviceType) {
        for (S service : services) {
            if (service.getServiceType().equals(serviceType)) {
                return service;
            }
        }
        return null;
    }
}
