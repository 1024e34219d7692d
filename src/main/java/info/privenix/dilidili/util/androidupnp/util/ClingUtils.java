/*
 * Looks up the Cling objects needed to control a remote device through the shared ClingManager
 * singleton: the service of the currently selected device, and the underlying control point. Both
 * return null when the manager has no selected device or no control point, so callers must check
 * for null before acting.
 */
package info.privenix.dilidili.util.androidupnp.util;

import android.support.annotation.Nullable;

import info.privenix.dilidili.util.androidupnp.entity.IControlPoint;
import info.privenix.dilidili.util.androidupnp.entity.IDevice;
import info.privenix.dilidili.util.androidupnp.service.manager.ClingManager;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.ServiceType;

/**
 * 获取需要用的类
 */

public class ClingUtils {

    @Nullable
    public static Service getService(ServiceType type){
        IDevice iDevice = ClingManager.getInstance().getSelectedDevice();
        if (Utils.isNull(iDevice)) {
            return null;
        }
        // The wrapper holds its device without a type, so it is cast with wildcard generics before
        // findService picks the service matching the given type.
        return ((Device<?, ?, ?>)iDevice.getDevice()).findService(type);
    }

    @Nullable
    public static ControlPoint getControlPoint(){
        IControlPoint iControlPoint = ClingManager.getInstance().getControlPoint();
        if (Utils.isNull(iControlPoint)) {
            return null;
        }
        return(ControlPoint) iControlPoint.getControlPoint();
    }
}
