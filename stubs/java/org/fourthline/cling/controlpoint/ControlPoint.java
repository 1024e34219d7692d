/*
 * Stand-in for Cling UPnP (org.fourthline.cling): written from this app's callers. A control point
 * that searches the network for devices and executes actions on them.
 */
package org.fourthline.cling.controlpoint;

public interface ControlPoint {
    void search();

    void execute(ActionCallback callback);
}
