/*
 * Stand-in for Cling UPnP (org.fourthline.cling): written from this app's callers. The UPnP service
 * an activity binds. No UPnP stack: its control point's search finds nothing on the network, only
 * devices added to its registry are known, and an action it executes reaches the device at once.
 */
package org.fourthline.cling.android;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.registry.Registry;

public class AndroidUpnpServiceImpl extends Service {
    protected final Registry registry = new Registry();
    protected final ControlPoint controlPoint = new ControlPoint() {
        @Override
        public void search() {
        }

        @Override
        public void execute(ActionCallback callback) {
            callback.run();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return new Binder();
    }

    protected class Binder extends android.os.Binder implements AndroidUpnpService {
        @Override
        public Registry getRegistry() {
            return registry;
        }

        @Override
        public ControlPoint getControlPoint() {
            return controlPoint;
        }
    }
}
