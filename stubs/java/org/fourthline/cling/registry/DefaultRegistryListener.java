/*
 * Stand-in for Cling UPnP (org.fourthline.cling): written from this app's callers. A registry
 * listener that hands every device added or removed to deviceAdded / deviceRemoved, which do
 * nothing unless overridden.
 */
package org.fourthline.cling.registry;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.RemoteDevice;

public class DefaultRegistryListener implements RegistryListener {
    @Override
    public void remoteDeviceAdded(Registry registry, RemoteDevice device) {
        deviceAdded(registry, device);
    }

    public void deviceAdded(Registry registry, Device device) {
    }

    public void deviceRemoved(Registry registry, Device device) {
    }
}
