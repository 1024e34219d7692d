/*
 * Stand-in for Cling UPnP (org.fourthline.cling): written from this app's callers. An action sent
 * to a device's service; run by the control point. Here the device records it (its name and input,
 * in Device.received) and it always succeeds.
 */
package org.fourthline.cling.controlpoint;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;

public abstract class ActionCallback implements Runnable {
    private final Service service;
    private final String action;

    protected ActionCallback(Service service, String action) {
        this.service = service;
        this.action = action;
    }

    @Override
    public void run() {
        service.getDevice().received.add(action);
        success(new ActionInvocation());
    }

    public abstract void success(ActionInvocation invocation);

    public abstract void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg);
}
