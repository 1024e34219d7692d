/*
 * Stand-in for Cling UPnP (org.fourthline.cling): written from this app's callers. No UPnP stack:
 * a control point that searches the network, where this build finds no devices.
 */
package org.fourthline.cling.controlpoint;

public interface ControlPoint {
    void search();
}
