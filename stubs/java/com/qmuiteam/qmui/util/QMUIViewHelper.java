/*
 * Stand-in for QMUI Android (com.qmuiteam.qmui): written from this app's callers; only the
 * members the app calls.
 */
package com.qmuiteam.qmui.util;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

public class QMUIViewHelper {

    /**
     * Enlarges the touch area of view by expendSize pixels on every side, through a TouchDelegate
     * on its parent. The hit rect is taken once the parent has laid the view out.
     */
    public static void expendTouchArea(final View view, final int expendSize) {
        if (view == null) {
            return;
        }
        final View parent = (View) view.getParent();
        if (parent == null) {
            return;
        }
        parent.post(() -> {
            Rect rect = new Rect();
            view.getHitRect(rect);
            rect.left -= expendSize;
            rect.top -= expendSize;
            rect.right += expendSize;
            rect.bottom += expendSize;
            parent.setTouchDelegate(new TouchDelegate(rect, view));
        });
    }
}
