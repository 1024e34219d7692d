/*
 * Stand-in for QMUI Android (com.qmuiteam.qmui): written from this app's callers; only the
 * members the app calls.
 */
package com.qmuiteam.qmui.util;

import android.content.Context;

public class QMUIStatusBarHelper {

    private static final int DEFAULT_STATUSBAR_HEIGHT_DP = 25;

    /** Height of the system status bar in pixels, from the platform dimension (25 dp if absent). */
    public static int getStatusbarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
        return height > 0 ? height : QMUIDisplayHelper.dp2px(context, DEFAULT_STATUSBAR_HEIGHT_DP);
    }
}
