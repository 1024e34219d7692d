/*
 * Stand-in for Cling UPnP (org.fourthline.cling): written from this app's callers. A service of a
 * device found on the network.
 */
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.ServiceType;

public class RemoteService extends Service<RemoteDevice, RemoteService> {
    public RemoteService(ServiceType serviceType) {
        super(serviceType);
    }
}
