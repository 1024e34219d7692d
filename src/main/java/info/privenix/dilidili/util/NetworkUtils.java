/*
 * Answers connectivity questions from the system ConnectivityManager's active network; each method
 * returns false or null when the service or the active network is absent.
 */
package info.privenix.dilidili.util;

import android.content.Context;
import android.Manifest;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.RequiresPermission;

public final class NetworkUtils {
    @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    public static boolean isConnected() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    public static boolean isWifiConnected() {
        ConnectivityManager cm = (ConnectivityManager)Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Checks only that an active network exists and that its type is Wi-Fi, without calling
        // isConnected as isConnected() does. getActiveNetworkInfo is called twice here.
        return cm != null && cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI;
    }

    @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    private static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager cm = (ConnectivityManager)Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null?null:cm.getActiveNetworkInfo();
    }


}
