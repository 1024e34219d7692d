/*
 * Stand-in for QMUI Android (com.qmuiteam.qmui): written from this app's callers; only the
 * members the app calls.
 */
package com.qmuiteam.qmui.util;

import android.os.Build;

public class QMUIDeviceHelper {

    /** True on Meizu hardware or a Flyme build. */
    public static boolean isMeizu() {
        return contains(Build.BRAND, "meizu")
                || contains(Build.MANUFACTURER, "meizu")
                || contains(Build.DISPLAY, "flyme");
    }

    private static boolean contains(String value, String part) {
        return value != null && value.toLowerCase().contains(part);
    }
}
