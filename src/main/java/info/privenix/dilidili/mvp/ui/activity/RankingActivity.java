/*
 * Shows rankings in five swipeable pages, each a RankingFragment created with its own category
 * key. initData sets up the toolbar with back navigation and styles a scrollable tab strip, then
 * adds the tab labels by hand. It sizes the status bar spacer, and finally builds the fragments
 * and the pager adapter. The strip and the pager are linked by position, so the nth label must
 * describe the nth fragment.
 */
package info.privenix.dilidili.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;

import info.privenix.dilidili.R;
import info.privenix.dilidili.mvp.ui.adapter.ContentPagerAdapter;
import info.privenix.dilidili.mvp.ui.fragment.RankingFragment;
import info.privenix.dilidili.util.ResUtil;
import info.privenix.dilidili.util.UIHelper;
import info.privenix.dilidili.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜页面
 */

public class RankingActivity extends BaseActivity {
    @BindView(R.id.tabSegment)
    QMUITabSegment mTabSegment;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.view_space)
    View view_space;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    ContentPagerAdapter pagerAdapter;
    /**
     * Filled once in initData in the same order as the tab labels.
     */
    List<RankingFragment> fragments = new ArrayList<>();
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_ranking;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        //设置Toolbar
        setSupportActionBar(toolbar);
        // Cannot be null here because setSupportActionBar ran on the line before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.ranking));
        /// 菜单监听
        toolbar.setNavigationOnClickListener(view -> {
            finish();
            // Called after finish, this swaps the default exit animation for one that keeps the
            // old screen still and fades the closing one out.
            overridePendingTransition(R.anim.anim_keep,R.anim.pop_fade_out);
        });

        // 20dp converted to pixels for the device density; it serves as both the gap between tabs
        // and the strip's left padding.
        int space = QMUIDisplayHelper.dp2px(Utils.getApp(),20);

        mTabSegment.setDefaultNormalColor(ResUtil.getColor(R.color.white));
        mTabSegment.setDefaultSelectedColor(ResUtil.getColor(R.color.white));
        mTabSegment.setHasIndicator(true);
        mTabSegment.setMode(QMUITabSegment.MODE_SCROLLABLE);
        mTabSegment.setItemSpaceInScrollMode(space);

        // The false argument keeps tab titles from coming from the adapter, which is why the
        // labels are added manually below.
        mTabSegment.setupWithViewPager(mViewPager,false);
        mTabSegment.setPadding(space,0,0,0);
        mTabSegment.addTab(new QMUITabSegment.Tab("播放"));
        mTabSegment.addTab(new QMUITabSegment.Tab("收藏"));
        mTabSegment.addTab(new QMUITabSegment.Tab("国漫"));
        mTabSegment.addTab(new QMUITabSegment.Tab("剧场"));
        mTabSegment.addTab(new QMUITabSegment.Tab("番组"));
        // Needed after addTab so the strip redraws with the newly added tabs.
        mTabSegment.notifyDataChanged();
        mTabSegment.selectTab(0);

        //处理沉浸色状态栏的高度
        if (UIHelper.isImmersiveStatusBar())
            view_space.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, QMUIStatusBarHelper.getStatusbarHeight(this)));
        else
            view_space.setVisibility(View.GONE);


        // Each key matches the label at the same position above, for example index 2 pairs
        // "GUOMAN" with "国漫".
        fragments.add(RankingFragment.newInstance("PLAY"));
        fragments.add(RankingFragment.newInstance("COLLECTION"));
        fragments.add(RankingFragment.newInstance("GUOMAN"));
        fragments.add(RankingFragment.newInstance("JUCHANG"));
        fragments.add(RankingFragment.newInstance("FANZUJIHUA"));
        // The pager receives its adapter only after all five fragments exist, so every tab has a
        // page.
        pagerAdapter=new ContentPagerAdapter<>(getSupportFragmentManager(),fragments);
        mViewPager.setAdapter(pagerAdapter);
    }
}
