/*
 * Stand-in for ConvenientBanner (com.bigkoo.convenientbanner): written from this app's callers.
 * A ViewPager whose pages are inflated from the creator's layout and filled by its Holder, with a
 * row of indicator dots and automatic page turning. It reads the list given to setPages, so the
 * caller refills that list and calls notifyDataSetChanged. Turning pauses while a finger is down.
 */
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ConvenientBanner<T> extends RelativeLayout {

    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }

    private final ViewPager viewPager;
    private final LinearLayout loPageTurningPoint;
    private final List<ImageView> pointViews = new ArrayList<>();
    private final BannerAdapter adapter = new BannerAdapter();
    private List<T> mDatas = new ArrayList<>();
    private CBViewHolderCreator holderCreator;
    private OnItemClickListener onItemClickListener;
    private int[] pageIndicatorId;
    private long autoTurningTime = -1;
    private boolean turning;
    private boolean canTurn;
    private final Runnable adSwitchTask = new Runnable() {
        @Override
        public void run() {
            if (turning) {
                int count = mDatas.size();
                if (count > 1) {
                    viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, true);
                }
                postDelayed(this, autoTurningTime);
            }
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loPageTurningPoint = new LinearLayout(context);
        loPageTurningPoint.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        lp.bottomMargin = dp(10);
        addView(loPageTurningPoint, lp);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    public ConvenientBanner setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        this.holderCreator = holderCreator;
        this.mDatas = datas;
        viewPager.setAdapter(adapter);
        if (pageIndicatorId != null) {
            setPageIndicator(pageIndicatorId);
        }
        return this;
    }

    /** Dots from two drawables: index 0 for other pages, index 1 for the current page. */
    public ConvenientBanner setPageIndicator(int[] page_indicatorId) {
        this.pageIndicatorId = page_indicatorId;
        loPageTurningPoint.removeAllViews();
        pointViews.clear();
        if (mDatas == null || page_indicatorId == null || page_indicatorId.length < 2) {
            return this;
        }
        for (int i = 0; i < mDatas.size(); i++) {
            ImageView point = new ImageView(getContext());
            point.setPadding(dp(5), 0, dp(5), 0);
            point.setImageResource(page_indicatorId[0]);
            pointViews.add(point);
            loPageTurningPoint.addView(point);
        }
        updateIndicator(viewPager.getCurrentItem());
        return this;
    }

    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams lp = (LayoutParams) loPageTurningPoint.getLayoutParams();
        lp.addRule(ALIGN_PARENT_LEFT, align == PageIndicatorAlign.ALIGN_PARENT_LEFT ? TRUE : 0);
        lp.addRule(ALIGN_PARENT_RIGHT, align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? TRUE : 0);
        lp.addRule(CENTER_HORIZONTAL, align == PageIndicatorAlign.CENTER_HORIZONTAL ? TRUE : 0);
        loPageTurningPoint.setLayoutParams(lp);
        return this;
    }

    public ConvenientBanner setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    /** Re-reads the list given to setPages: pages and dots are rebuilt. */
    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
        if (pageIndicatorId != null) {
            setPageIndicator(pageIndicatorId);
        }
    }

    /** Turns to the next page every autoTurningTime milliseconds, wrapping to the first. */
    public ConvenientBanner startTurning(long autoTurningTime) {
        if (turning) {
            stopTurning();
        }
        this.autoTurningTime = autoTurningTime;
        canTurn = true;
        turning = true;
        postDelayed(adSwitchTask, autoTurningTime);
        return this;
    }

    /** Resumes turning with the last interval; does nothing before an interval was given. */
    public ConvenientBanner startTurning() {
        if (autoTurningTime > 0) {
            startTurning(autoTurningTime);
        }
        return this;
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(adSwitchTask);
    }

    public boolean isTurning() {
        return turning;
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
                || action == MotionEvent.ACTION_OUTSIDE) {
            if (canTurn) {
                startTurning(autoTurningTime);
            }
        } else if (action == MotionEvent.ACTION_DOWN) {
            if (canTurn) {
                turning = false;
                removeCallbacks(adSwitchTask);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /** A page row that is re-attached (a list rebinding its header) resumes turning. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (turning) {
            removeCallbacks(adSwitchTask);
            postDelayed(adSwitchTask, autoTurningTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(adSwitchTask);
        super.onDetachedFromWindow();
    }

    private void updateIndicator(int current) {
        if (pageIndicatorId == null) {
            return;
        }
        for (int i = 0; i < pointViews.size(); i++) {
            pointViews.get(i).setImageResource(pageIndicatorId[i == current ? 1 : 0]);
        }
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mDatas == null ? 0 : mDatas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View itemView = LayoutInflater.from(container.getContext())
                    .inflate(holderCreator.getLayoutId(), container, false);
            Holder<T> holder = holderCreator.createHolder(itemView);
            holder.updateUI(mDatas.get(position));
            itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            });
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
