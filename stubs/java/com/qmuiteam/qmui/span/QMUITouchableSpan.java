/*
 * Stand-in for QMUI Android (com.qmuiteam.qmui): written from this app's callers; a clickable
 * span with normal and pressed text and background colours.
 */
package com.qmuiteam.qmui.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public abstract class QMUITouchableSpan extends ClickableSpan {
    private boolean mIsPressed;
    private final int mNormalTextColor;
    private final int mPressedTextColor;
    private final int mNormalBackgroundColor;
    private final int mPressedBackgroundColor;

    public QMUITouchableSpan(int normalTextColor, int pressedTextColor,
                             int normalBackgroundColor, int pressedBackgroundColor) {
        mNormalTextColor = normalTextColor;
        mPressedTextColor = pressedTextColor;
        mNormalBackgroundColor = normalBackgroundColor;
        mPressedBackgroundColor = pressedBackgroundColor;
    }

    public abstract void onSpanClick(View widget);

    @Override
    public final void onClick(View widget) {
        onSpanClick(widget);
    }

    public void setPressed(boolean pressed) {
        mIsPressed = pressed;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(mIsPressed ? mPressedTextColor : mNormalTextColor);
        ds.bgColor = mIsPressed ? mPressedBackgroundColor : mNormalBackgroundColor;
        // Underline is always off here, while the library's span draws one when its underline flag
        // is set; this stub has no such flag.
        ds.setUnderlineText(false);
    }
}
