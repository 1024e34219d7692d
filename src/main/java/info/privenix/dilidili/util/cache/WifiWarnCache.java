/*
 * Stores the Wifi warning flag under "WIFI_WARN" in the default preferences; it reads as true, so
 * the warning is on until turned off.
 */
package info.privenix.dilidili.util.cache;

import info.privenix.dilidili.util.SPUtils;

/**
 * Wifi提示
 */

public class WifiWarnCache {

    /**
     * 是否Wifi提示
     */
    public static void setWifiWarn(boolean wifiWarn) {
        SPUtils.getInstance().put("WIFI_WARN", wifiWarn);
    }

    public static boolean isWifiWarn() {
        return SPUtils.getInstance().getBoolean("WIFI_WARN", true);
    }

}
