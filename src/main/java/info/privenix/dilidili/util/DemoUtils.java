/*
 * Keeps one process-wide CookieManager that accepts cookies only from the server that set them,
 * and installs it as the JVM default cookie handler when asked.
 */
package info.privenix.dilidili.util;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.UUID;

public class DemoUtils {

    /**
     * Widevine DRM scheme UUID.
     */
    public static final UUID uuid = new UUID(-1301668207276963122L,-6645017420763422227L);

    private static final CookieManager cookieManager;

    static {
        cookieManager = new CookieManager();
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    public static void installCookieHandler() {
        // The identity check turns repeated calls into no-ops once this manager is the default.
        if (CookieHandler.getDefault() != cookieManager) {
            CookieHandler.setDefault(cookieManager);
        }
    }
}
