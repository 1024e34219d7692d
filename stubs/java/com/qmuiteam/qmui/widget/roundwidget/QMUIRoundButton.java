/*
 * Stand-in for QMUI Android (com.qmuiteam.qmui): written from this app's callers; a button drawn
 * as a rounded rectangle (a pill by default) with a fill and a border. Layout attributes are read
 * by name when the app declares them: qmui_backgroundColor, qmui_borderColor, qmui_borderWidth,
 * qmui_radius, qmui_isRadiusAdjustBounds. It dims to half alpha while pressed or disabled.
 */
package com.qmuiteam.qmui.widget.roundwidget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;

public class QMUIRoundButton extends Button {
    private final GradientDrawable mBackground = new GradientDrawable();
    private boolean mRadiusAdjustBounds = true;
    private int mRadius;

    public QMUIRoundButton(Context context) {
        this(context, null);
    }

    public QMUIRoundButton(Context context, AttributeSet attrs) {
        // No default button style: size, padding and colours come from the layout only.
        super(context, attrs, 0);
        ColorStateList bgColor = ColorStateList.valueOf(Color.TRANSPARENT);
        ColorStateList borderColor = null;
        int borderWidth = 0;
        if (attrs != null) {
            ColorStateList c = readColors(context, attrs, "qmui_backgroundColor");
            if (c != null) {
                bgColor = c;
            }
            borderColor = readColors(context, attrs, "qmui_borderColor");
            borderWidth = readDimension(context, attrs, "qmui_borderWidth", 0);
            mRadius = readDimension(context, attrs, "qmui_radius", 0);
            TypedArray a = readAttr(context, attrs, "qmui_isRadiusAdjustBounds");
            if (a != null) {
                mRadiusAdjustBounds = a.getBoolean(0, true);
                a.recycle();
            }
            TypedArray g = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.gravity});
            if (!g.hasValue(0)) {
                setGravity(Gravity.CENTER);
            }
            g.recycle();
        } else {
            setGravity(Gravity.CENTER);
        }
        mBackground.setShape(GradientDrawable.RECTANGLE);
        mBackground.setColor(bgColor);
        if (borderColor != null && borderWidth > 0) {
            mBackground.setStroke(borderWidth, borderColor);
        }
        mBackground.setCornerRadius(mRadius);
        setBackground(mBackground);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mRadiusAdjustBounds) {
            mBackground.setCornerRadius(Math.min(w, h) / 2f);
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        setAlpha(isEnabled() && !isPressed() ? 1f : 0.5f);
    }

    private static TypedArray readAttr(Context context, AttributeSet attrs, String name) {
        int id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        if (id == 0) {
            return null;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{id});
        if (!a.hasValue(0)) {
            a.recycle();
            return null;
        }
        return a;
    }

    private static ColorStateList readColors(Context context, AttributeSet attrs, String name) {
        TypedArray a = readAttr(context, attrs, name);
        if (a == null) {
            return null;
        }
        ColorStateList colors = a.getColorStateList(0);
        a.recycle();
        return colors;
    }

    private static int readDimension(Context context, AttributeSet attrs, String name, int defValue) {
        TypedArray a = readAttr(context, attrs, name);
        if (a == null) {
            return defValue;
        }
        int value = a.getDimensionPixelSize(0, defValue);
        a.recycle();
        return value;
    }
}
