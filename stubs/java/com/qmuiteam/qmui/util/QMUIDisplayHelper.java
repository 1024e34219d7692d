/*
 * Stand-in for QMUI Android (com.qmuiteam.qmui): written from this app's callers; only the
 * members the app calls.
 */
package com.qmuiteam.qmui.util;

import android.content.Context;

public class QMUIDisplayHelper {

    /** Converts dp to pixels with the display's density, rounded to the nearest pixel. */
    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
