/*
 * Stand-in for Cling UPnP (org.fourthline.cling): written from this app's callers. The AVTransport
 * action that gives a renderer the address of the media to play.
 */
package org.fourthline.cling.support.avtransport.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.meta.Service;

public abstract class SetAVTransportURI extends ActionCallback {
    public SetAVTransportURI(Service service, String uri) {
        super(service, "SetAVTransportURI " + uri);
    }
}
