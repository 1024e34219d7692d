/*
 * Stand-in for Cling UPnP (org.fourthline.cling): written from this app's callers. The AVTransport
 * action that starts playing the media set on a renderer.
 */
package org.fourthline.cling.support.avtransport.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.meta.Service;

public abstract class Play extends ActionCallback {
    public Play(Service service) {
        super(service, "Play");
    }
}
