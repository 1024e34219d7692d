/*
 * Stand-in for ExpandableTextView (com.ctetin.expandabletextviewlibrary): written from this app's
 * callers. setContent shows the text cut to 4 lines ending in "...展开"; tapping 展开 shows all of it followed by
 * "收起", which folds it again. Text that fits is shown as it is.
 */
package com.ctetin.expandabletextviewlibrary;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * The line limit, labels and toggle colour are fixed in this stub and the XML attributes go only
 * to TextView, whereas the library reads its own attributes (such as the maximum line count) from
 * them. setContent here shows the text as it is, without the link and mention spans or the expand
 * animation that the library can add.
 */
public class ExpandableTextView extends TextView {
    private static final String ELLIPSIS = "...";
    private static final String EXPAND_TEXT = "展开";
    private static final String CONTRACT_TEXT = "收起";
    private static final int MAX_LINES = 4;

    private String mContent = "";
    private boolean mExpanded;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** Shows content folded; null shows nothing. */
    public void setContent(String content) {
        mContent = content == null ? "" : content;
        mExpanded = false;
        render();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            post(this::render);
        }
    }

    private void render() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0 || lineCount(mContent, width) <= MAX_LINES) {
            // Not laid out yet (onSizeChanged renders again) or short enough to show whole.
            setText(mContent);
            return;
        }
        SpannableStringBuilder text = new SpannableStringBuilder();
        if (mExpanded) {
            text.append(mContent).append(' ');
            appendToggle(text, CONTRACT_TEXT);
        } else {
            StaticLayout layout = layoutFor(mContent, width);
            int end = layout.getLineEnd(MAX_LINES - 1);
            String tail = ELLIPSIS + " " + EXPAND_TEXT;
            while (end > 0 && lineCount(mContent.substring(0, end) + tail, width) > MAX_LINES) {
                end--;
            }
            String head = mContent.substring(0, end);
            while (head.endsWith("\n")) {
                head = head.substring(0, head.length() - 1);
            }
            text.append(head).append(ELLIPSIS).append(' ');
            appendToggle(text, EXPAND_TEXT);
        }
        setText(text);
    }

    private void appendToggle(SpannableStringBuilder text, String label) {
        int start = text.length();
        text.append(label);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                mExpanded = !mExpanded;
                render();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private int lineCount(CharSequence text, int width) {
        return layoutFor(text, width).getLineCount();
    }

    private StaticLayout layoutFor(CharSequence text, int width) {
        return new StaticLayout(text, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
    }
}
