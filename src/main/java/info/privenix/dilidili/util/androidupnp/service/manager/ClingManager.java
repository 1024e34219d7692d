/*
 * Holds the casting state shared by the cast screens: the UPnP control point and registry (set by
 * the cast screen once it has bound the UPnP service, null before), the devices found so far and
 * the device chosen to play on.
 */
package info.privenix.dilidili.util.androidupnp.service.manager;

import info.privenix.dilidili.util.androidupnp.entity.IControlPoint;
import info.privenix.dilidili.util.androidupnp.entity.IDevice;

import java.util.ArrayList;
import java.util.List;

import org.fourthline.cling.registry.Registry;

public class ClingManager {
    private static ClingManager instance;

    private IControlPoint controlPoint;
    private Registry registry;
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

    public void setControlPoint(IControlPoint controlPoint) {
        this.controlPoint = controlPoint;
    }

    public Registry getRegistry() {
        return registry;
    }

    public void setRegistry(Registry registry) {
        this.registry = registry;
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
