/*
 * Stand-in for Cling UPnP (org.fourthline.cling): written from this app's callers. The devices
 * known to the UPnP service: a device added here is reported to the listeners, as discovery would.
 */
package org.fourthline.cling.registry;

import org.fourthline.cling.model.meta.RemoteDevice;

import java.util.ArrayList;
import java.util.List;

public class Registry {
    private final List<RegistryListener> listeners = new ArrayList<>();

    public void addListener(RegistryListener listener) {
        listeners.add(listener);
    }

    public void addDevice(RemoteDevice device) {
        for (RegistryListener listener : listeners) {
            listener.remoteDeviceAdded(this, device);
        }
    }
}
