/*
 * Stand-in for Cling UPnP (org.fourthline.cling): written from this app's callers. Told of the
 * devices the registry learns of.
 */
package org.fourthline.cling.registry;

import org.fourthline.cling.model.meta.RemoteDevice;

public interface RegistryListener {
    void remoteDeviceAdded(Registry registry, RemoteDevice device);
}
