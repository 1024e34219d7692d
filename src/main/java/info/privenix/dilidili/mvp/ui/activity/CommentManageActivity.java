/*
 * Hosts three comment pages in a ViewPager under a tab strip, each page a CommentManageFragment
 * created with its own mode string. initData sets up the toolbar and sizes a spacer for the status
 * bar. It then configures and fills the tabs, adds the fragments in matching order, and finally
 * attaches the pager adapter and selects the starting page from the intent. No injection is done,
 * so setupActivityComponent is empty.
 */
package info.privenix.dilidili.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;

import info.privenix.dilidili.R;
import info.privenix.dilidili.mvp.ui.adapter.ContentPagerAdapter;
import info.privenix.dilidili.mvp.ui.fragment.CommentManageFragment;
import info.privenix.dilidili.util.ResUtil;
import info.privenix.dilidili.util.ScreenUtils;
import info.privenix.dilidili.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论管理 <br>
 */

public class CommentManageActivity extends BaseActivity {

    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.tabSegment)
    QMUITabSegment mTabSegment;
    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.view_space)
    View view_space;


    ContentPagerAdapter pagerAdapter;
    /**
     * Index i in this list must match tab i, since the pager and the tab strip are paired by
     * position.
     */
    List<CommentManageFragment> fragments = new ArrayList<>();
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // Reuses the ranking screen's layout, whose views include the toolbar, spacer, tab strip
        // and pager bound here.
        return R.layout.activity_ranking;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        setSupportActionBar(mToolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("评论管理");
        mToolBar.setNavigationOnClickListener(v -> finish());

        // With an immersive status bar, the spacer takes the status bar's height so content starts
        // below it; otherwise the spacer is removed.
        if (UIHelper.isImmersiveStatusBar()) {
            view_space.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, QMUIStatusBarHelper.getStatusbarHeight(this)));
        } else {
            view_space.setVisibility(View.GONE);
        }

        mTabSegment.setDefaultNormalColor(ResUtil.getColor(R.color.white));
        mTabSegment.setDefaultSelectedColor(ResUtil.getColor(R.color.white));
        mTabSegment.setHasIndicator(true);
        mTabSegment.setIndicatorWidthAdjustContent(false);
        mTabSegment.setMode(QMUITabSegment.MODE_FIXED);
        // The space between tabs is a third of the screen width, so a 1080-pixel-wide screen gives
        // 360 pixels.
        mTabSegment.setItemSpaceInScrollMode(ScreenUtils.getScreenWidth() / 3);
        mTabSegment.setupWithViewPager(mViewPager, false);

        mTabSegment.addTab(new QMUITabSegment.Tab("最新讨论"));
        mTabSegment.addTab(new QMUITabSegment.Tab("我的评论"));
        mTabSegment.addTab(new QMUITabSegment.Tab("我的消息"));
        // ALL, SELF and REPLY set each fragment's mode, in the same order as the three tab titles
        // above.
        fragments.add(CommentManageFragment.newInstance("ALL"));
        fragments.add(CommentManageFragment.newInstance("SELF"));
        fragments.add(CommentManageFragment.newInstance("REPLY"));

        mTabSegment.notifyDataChanged();
        pagerAdapter = new ContentPagerAdapter<>(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);

        // Defaults to the first page when the extra is absent; the tab strip and the pager both
        // receive this index so they start in step.
        int current = getIntent().getIntExtra("current", 0);
        mTabSegment.selectTab(current);
        mViewPager.setCurrentItem(current);
    }
}
