/*
 * Shows the weekly update schedule as seven tabbed pages, one WeekUpdateFragment per weekday.
 * initData sets up the toolbar, adds fixed tabs labelled by weekday and calls loadSchedule, and
 * each pull calls it again. loadSchedule fetches a list of per-day lists off the main thread with
 * a timeout and retry. On the first success it creates the fragments and jumps to today's tab; on
 * later successes it hands fresh data to the existing fragments by position.
 */
package info.privenix.dilidili.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.RxLifecycleUtils;
import com.qmuiteam.qmui.widget.QMUITabSegment;

import info.privenix.dilidili.R;
import info.privenix.dilidili.app.BaseObserve;
import info.privenix.dilidili.mvp.model.api.service.HomeService;
import info.privenix.dilidili.mvp.model.entity.WeekUpdate;
import info.privenix.dilidili.mvp.ui.adapter.ContentPagerAdapter;
import info.privenix.dilidili.mvp.ui.fragment.WeekUpdateFragment;
import info.privenix.dilidili.mvp.ui.view.VpSwipeRefreshLayout;
import info.privenix.dilidili.util.EmptyUtil;
import info.privenix.dilidili.util.ResUtil;
import info.privenix.dilidili.util.TimeUtils;
import info.privenix.dilidili.util.Utils;
import info.privenix.dilidili.util.cache.ThemeCache;
import info.privenix.dilidili.util.network.MyRetryWithDelay;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 番剧更新时间表
 */

public class ScheduleActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.tabSegment)
    QMUITabSegment mTabSegment;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.refreshLayout)
    VpSwipeRefreshLayout refreshLayout;
    ContentPagerAdapter pagerAdapter;
    /**
     * Empty until the first successful load and never cleared afterward. Whether it is empty
     * decides whether showSchedule builds pages or updates them.
     */
    List<WeekUpdateFragment> fragments = new ArrayList<>();
    // 今天对应的tab下标
    private int currentDayIndex = TimeUtils.getDayOfWeek(new Date()) - 1;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_schedule;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        refreshLayout.setColorSchemeResources(ThemeCache.getThemeColor());

        //设置Toolbar
        setSupportActionBar(mToolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        /// 菜单监听
        mToolBar.setNavigationOnClickListener(view -> finish());

        //初始化navbar状态
        mTabSegment.setDefaultNormalColor(ResUtil.getColor(R.color.text_hint));
        mTabSegment.setDefaultSelectedColor(ResUtil.getColor(R.color.white));
        // Fixed mode makes the seven tabs share the strip width instead of scrolling.
        mTabSegment.setMode(QMUITabSegment.MODE_FIXED);

        // The false argument keeps the labels from the adapter, so the seven manually added day
        // tabs are used instead.
        mTabSegment.setupWithViewPager(mViewPager, false);
        mTabSegment.addTab(new QMUITabSegment.Tab("一"));
        mTabSegment.addTab(new QMUITabSegment.Tab("二"));
        mTabSegment.addTab(new QMUITabSegment.Tab("三"));
        mTabSegment.addTab(new QMUITabSegment.Tab("四"));
        mTabSegment.addTab(new QMUITabSegment.Tab("五"));
        mTabSegment.addTab(new QMUITabSegment.Tab("六"));
        mTabSegment.addTab(new QMUITabSegment.Tab("日"));
        // Needed after addTab so the strip redraws with the new tabs.
        mTabSegment.notifyDataChanged();

        // Pulling to refresh repeats the initial request, and its result takes the update branch
        // of showSchedule.
        refreshLayout.setOnRefreshListener(() -> loadSchedule());

        //加载数据
        loadSchedule();
    }

    private void loadSchedule() {
        // The spinner is shown before every request, including the first, and only the callbacks
        // below turn it off.
        refreshLayout.setRefreshing(true);
        // The timeout sits before retryWhen, so each attempt gets its own two-second limit, and a
        // retry re-subscribes to a freshly timed request. Results are delivered on the main thread
        // and stop with the activity lifecycle.
        Utils.getRepositoryManager().obtainRetrofitService(HomeService.class)
                .getSchedule()
                .timeout(2, TimeUnit.SECONDS)
                .retryWhen(new MyRetryWithDelay(1, 500, TimeUnit.MILLISECONDS))
                .subscribeOn(Schedulers.io())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserve<List<List<WeekUpdate>>>() {
                    @Override
                    public void onNext(List<List<WeekUpdate>> schedule) {
                        // One inner list per day.
                        showSchedule(schedule);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base observer handles the error first; this override only stops the
                        // spinner, leaving any pages that already exist unchanged.
                        super.onError(e);
                        if (refreshLayout != null)
                            refreshLayout.setRefreshing(false);
                    }

                    // A helper called from onNext, not an override. Nothing changes if the views
                    // were cleared before the response arrived.
                    public void showSchedule(List<List<WeekUpdate>> list) {
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                            if (EmptyUtil.isEmpty(fragments)) {
                                // One fragment is made per inner list, so the page count follows
                                // the response. For example, seven day lists give seven pages to
                                // match the seven tabs.
                                for (int i = 0; i < list.size(); i++) {
                                    fragments.add(WeekUpdateFragment.newInstance(list.get(i)));
                                }
                                pagerAdapter = new ContentPagerAdapter<>(getSupportFragmentManager(), fragments);
                                mViewPager.setAdapter(pagerAdapter);
                                // The tab and the pager are both moved to today's index, which is
                                // computed once when the activity is created. The index must be
                                // below the number of fragments just built.
                                mTabSegment.selectTab(currentDayIndex);
                                mViewPager.setCurrentItem(currentDayIndex);
                            } else {
                                // The update path assumes a refresh returns no more day lists than
                                // the first load did, since fragments.get(i) is indexed by the new
                                // list's position.
                                for (int i = 0; i < list.size(); i++) {
                                    fragments.get(i).setData(list.get(i));
                                }
                            }
                        }
                    }
                });
    }
}
