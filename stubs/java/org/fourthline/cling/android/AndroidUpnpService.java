/*
 * Stand-in for Cling UPnP (org.fourthline.cling): written from this app's callers. What binding
 * AndroidUpnpServiceImpl hands over: its registry of devices and its control point.
 */
package org.fourthline.cling.android;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.registry.Registry;

public interface AndroidUpnpService {
    Registry getRegistry();

    ControlPoint getControlPoint();
}
