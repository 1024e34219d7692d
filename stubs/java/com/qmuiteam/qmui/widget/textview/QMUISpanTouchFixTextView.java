/*
 * Stand-in for QMUI Android (com.qmuiteam.qmui): written from this app's callers; a TextView that
 * shows the pressed state of a QMUITouchableSpan under the finger and keeps a span tap from also
 * counting as a tap on the whole view.
 */
package com.qmuiteam.qmui.widget.textview;

import android.content.Context;
import android.text.Layout;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.qmuiteam.qmui.span.QMUITouchableSpan;

public class QMUISpanTouchFixTextView extends TextView {
    private QMUITouchableSpan mPressedSpan;

    public QMUISpanTouchFixTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!(getText() instanceof Spanned)) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPressedSpan = spanAt(event);
                setSpanPressed(mPressedSpan, true);
                break;
            case MotionEvent.ACTION_MOVE:
                QMUITouchableSpan current = spanAt(event);
                if (current != mPressedSpan) {
                    setSpanPressed(mPressedSpan, false);
                    mPressedSpan = null;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setSpanPressed(mPressedSpan, false);
                break;
            default:
                break;
        }
        boolean onSpan = mPressedSpan != null;
        boolean handled = super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            mPressedSpan = null;
        }
        // A touch on a span is consumed here; elsewhere the view behaves as a plain TextView.
        return onSpan || handled;
    }

    private void setSpanPressed(QMUITouchableSpan span, boolean pressed) {
        if (span != null) {
            span.setPressed(pressed);
            invalidate();
        }
    }

    private QMUITouchableSpan spanAt(MotionEvent event) {
        Layout layout = getLayout();
        if (layout == null) {
            return null;
        }
        int x = (int) event.getX() - getTotalPaddingLeft() + getScrollX();
        int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();
        int line = layout.getLineForVertical(y);
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return null;
        }
        int offset = layout.getOffsetForHorizontal(line, x);
        QMUITouchableSpan[] spans = ((Spanned) getText()).getSpans(offset, offset, QMUITouchableSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }
}
