/*
 * Stand-in for Cling UPnP (org.fourthline.cling): written from this app's callers. A UPnP device
 * with its details and its service. It records the actions sent to it, each as its name and input
 * (received), in place of acting on them.
 */
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.ServiceType;

import java.util.ArrayList;
import java.util.List;

public abstract class Device<DI, D extends Device, S extends Service> {
    public final List<String> received = new ArrayList<>();
    private final DeviceDetails details;
    private final S service;

    protected Device(DeviceDetails details, S service) {
        this.details = details;
        this.service = service;
        service.setDevice(this);
    }

    public DeviceDetails getDetails() {
        return details;
    }

    /** This device's service of the given type, or null. */
    public S findService(ServiceType serviceType) {
        return service.getServiceType().getType().equals(serviceType.getType()) ? service : null;
    }
}
