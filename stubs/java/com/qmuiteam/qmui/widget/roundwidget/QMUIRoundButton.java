/*
 * Stand-in for QMUI Android (com.qmuiteam.qmui): written from this app's callers; a button without
 * the platform button style (the app's layouts set no qmui_* fill or border, so none is drawn). It
 * dims to half alpha while pressed or disabled.
 */
package com.qmuiteam.qmui.widget.roundwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class QMUIRoundButton extends Button {

    public QMUIRoundButton(Context context, AttributeSet attrs) {
        // No default button style: size, padding and colours come from the layout only.
        super(context, attrs, 0);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        setAlpha(isEnabled() && !isPressed() ? 1f : 0.5f);
    }
}
