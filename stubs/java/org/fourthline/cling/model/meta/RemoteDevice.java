/*
 * Stand-in for Cling UPnP (org.fourthline.cling): written from this app's callers. A device found
 * on the network, here one added to the registry, with its one service.
 */
package org.fourthline.cling.model.meta;

public class RemoteDevice extends Device<Object, RemoteDevice, RemoteService> {
    public RemoteDevice(DeviceDetails details, RemoteService service) {
        super(details, service);
    }
}
