/*
 * Stand-in for QMUI Android (com.qmuiteam.qmui): written from this app's callers; a strip of text
 * tabs in a HorizontalScrollView. In MODE_FIXED the tabs share the width evenly; in
 * MODE_SCROLLABLE they take their own width with setItemSpaceInScrollMode between them. The
 * selected tab takes the selected colour and, with an indicator, a bar underneath. Bound to a
 * ViewPager, a tab tap turns the pager and a page change selects the tab.
 */
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class QMUITabSegment extends HorizontalScrollView {
    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;

    private final List<Tab> mTabs = new ArrayList<>();
    private final TabContainer mContainer;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mMode = MODE_FIXED;
    private int mNormalColor = Color.GRAY;
    private int mSelectedColor = Color.BLACK;
    private boolean mHasIndicator = true;
    private boolean mIndicatorWidthAdjustContent = true;
    private int mItemSpaceInScrollMode;
    private final int mIndicatorHeight;
    private int mSelectedIndex = -1;
    private ViewPager mViewPager;

    public QMUITabSegment(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        mIndicatorHeight = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                context.getResources().getDisplayMetrics()));
        mContainer = new TabContainer(context);
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public QMUITabSegment addTab(Tab tab) {
        mTabs.add(tab);
        return this;
    }

    public void setDefaultNormalColor(int color) {
        mNormalColor = color;
    }

    public void setDefaultSelectedColor(int color) {
        mSelectedColor = color;
    }

    /** Mode, spacing and indicator settings take effect at the next notifyDataChanged. */
    public void setMode(int mode) {
        mMode = mode;
    }

    public void setHasIndicator(boolean hasIndicator) {
        mHasIndicator = hasIndicator;
    }

    public void setIndicatorWidthAdjustContent(boolean adjustContent) {
        mIndicatorWidthAdjustContent = adjustContent;
    }

    public void setItemSpaceInScrollMode(int itemSpaceInScrollMode) {
        mItemSpaceInScrollMode = itemSpaceInScrollMode;
    }

    /** Binds the strip to viewPager: a page change selects its tab. The tabs are the ones added by hand. */
    public void setupWithViewPager(ViewPager viewPager, boolean useAdapterTitle) {
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
    }

    /** Rebuilds the tab views from the tabs added so far. */
    public void notifyDataChanged() {
        mContainer.removeAllViews();
        for (int i = 0; i < mTabs.size(); i++) {
            mContainer.addView(createTabView(i), createTabLayoutParams(i));
        }
        updateTabColors();
    }

    /** Selects the tab at index, scrolls it into view and turns a bound ViewPager to it. */
    public void selectTab(int index) {
        if (index < 0 || index >= mTabs.size()) {
            return;
        }
        mSelectedIndex = index;
        updateTabColors();
        final View tabView = mContainer.getChildAt(index);
        if (tabView != null) {
            post(() -> smoothScrollTo(Math.max(0, tabView.getLeft() - (getWidth() - tabView.getWidth()) / 2), 0));
        }
        if (mViewPager != null && mViewPager.getAdapter() != null
                && index < mViewPager.getAdapter().getCount() && mViewPager.getCurrentItem() != index) {
            mViewPager.setCurrentItem(index);
        }
    }

    private TextView createTabView(final int index) {
        TextView textView = new TextView(getContext());
        textView.setText(mTabs.get(index).text);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setOnClickListener(v -> selectTab(index));
        return textView;
    }

    private LinearLayout.LayoutParams createTabLayoutParams(int index) {
        LinearLayout.LayoutParams lp;
        if (mMode == MODE_FIXED) {
            lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
        } else {
            lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            if (index > 0) {
                lp.leftMargin = mItemSpaceInScrollMode;
            }
        }
        return lp;
    }

    private void updateTabColors() {
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            TextView tab = (TextView) mContainer.getChildAt(i);
            boolean selected = i == mSelectedIndex;
            tab.setTextColor(selected ? mSelectedColor : mNormalColor);
            tab.setSelected(selected);
        }
        mContainer.invalidate();
    }

    /** Holds the tab views and draws the indicator under the selected one. */
    private class TabContainer extends LinearLayout {
        TabContainer(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setWillNotDraw(false);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
            if (!mHasIndicator || mSelectedIndex < 0 || mSelectedIndex >= getChildCount()) {
                return;
            }
            TextView tab = (TextView) getChildAt(mSelectedIndex);
            int left = tab.getLeft();
            int right = tab.getRight();
            if (mIndicatorWidthAdjustContent) {
                int textWidth = (int) tab.getPaint().measureText(tab.getText().toString());
                int center = (left + right) / 2;
                left = center - textWidth / 2;
                right = center + textWidth / 2;
            }
            mIndicatorPaint.setColor(mSelectedColor);
            canvas.drawRect(left, getHeight() - mIndicatorHeight, right, getHeight(), mIndicatorPaint);
        }
    }

    public static class Tab {
        private final CharSequence text;

        public Tab(CharSequence text) {
            this.text = text;
        }
    }
}
