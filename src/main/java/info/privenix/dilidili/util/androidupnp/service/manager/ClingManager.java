/*
 * Holds the casting state shared by the cast screens: the UPnP control point (set once a UPnP
 * service is bound; none is in this build, so it stays null), the devices found so far and the
 * device chosen to play on.
 */
package info.privenix.dilidili.util.androidupnp.service.manager;

import info.privenix.dilidili.util.androidupnp.entity.IControlPoint;
import info.privenix.dilidili.util.androidupnp.entity.IDevice;

import java.util.ArrayList;
import java.util.List;

public class ClingManager {
    private static ClingManager instance;

    private IControlPoint controlPoint;
    private IDevice selectedDevice;
    private final List<IDevice> devices = new ArrayList<>();

    public static synchronized ClingManager getInstance() {
        if (instance == null) {
            instance = new ClingManager();
        }
        return instance;
    }

    public IControlPoint getControlPoint() {
        return controlPoint;
    }

    public IDevice getSelectedDevice() {
        return selectedDevice;
    }

    public void setSelectedDevice(IDevice selectedDevice) {
        this.selectedDevice = selectedDevice;
    }

    public List<IDevice> getDevices() {
        return devices;
    }
}
