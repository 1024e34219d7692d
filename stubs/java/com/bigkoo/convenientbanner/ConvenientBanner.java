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
        CENTER_HORIZONTAL
    }

    private final ViewPager viewPager;
    private final LinearLayout dotRow;
    private final List<ImageView> dots = new ArrayList<>();
    private final PageAdapter adapter = new PageAdapter();
    private List<T> pages;
    private CBViewHolderCreator creator;
    private OnItemClickListener clickListener;
    private int[] dotImages;
    private long interval = -1;
    private boolean turning;
    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            if (turning) {
                int count = pages.size();
                if (count > 1) {
                    viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, true);
                }
                postDelayed(this, interval);
            }
        }
    };

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dotRow = new LinearLayout(context);
        dotRow.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        lp.bottomMargin = dp(10);
        addView(dotRow, lp);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    public ConvenientBanner setPages(CBViewHolderCreator creator, List<T> list) {
        this.creator = creator;
        this.pages = list;
        viewPager.setAdapter(adapter);
        return this;
    }

    /** Dots from two drawables: index 0 for other pages, index 1 for the current page. */
    public ConvenientBanner setPageIndicator(int[] dotImages) {
        this.dotImages = dotImages;
        dotRow.removeAllViews();
        dots.clear();
        for (int i = 0; i < pages.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(dp(5), 0, dp(5), 0);
            dot.setImageResource(dotImages[0]);
            dots.add(dot);
            dotRow.addView(dot);
        }
        updateIndicator(viewPager.getCurrentItem());
        return this;
    }

    /** The dots are centred from the start, the only alignment the app asks for. */
    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        return this;
    }

    public ConvenientBanner setOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    /** Re-reads the list given to setPages: pages and dots are rebuilt. */
    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
        if (dotImages != null) {
            setPageIndicator(dotImages);
        }
    }

    /** Turns to the next page every interval milliseconds, wrapping to the first. */
    public ConvenientBanner startTurning(long interval) {
        this.interval = interval;
        turning = true;
        removeCallbacks(turnTask);
        postDelayed(turnTask, interval);
        return this;
    }

    /** Resumes turning with the last interval; does nothing before an interval was given. */
    public ConvenientBanner startTurning() {
        if (interval > 0) {
            startTurning(interval);
        }
        return this;
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(turnTask);
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startTurning();
        } else if (action == MotionEvent.ACTION_DOWN) {
            stopTurning();
        }
        return super.dispatchTouchEvent(ev);
    }

    /** A page row that is re-attached (a list rebinding its header) resumes turning. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (turning) {
            startTurning();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turnTask);
        super.onDetachedFromWindow();
    }

    private void updateIndicator(int current) {
        for (int i = 0; i < dots.size(); i++) {
            dots.get(i).setImageResource(dotImages[i == current ? 1 : 0]);
        }
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }

    private class PageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pages.size();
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
                    .inflate(creator.getLayoutId(), container, false);
            Holder<T> holder = creator.createHolder(itemView);
            holder.updateUI(pages.get(position));
            itemView.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onItemClick(position);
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
