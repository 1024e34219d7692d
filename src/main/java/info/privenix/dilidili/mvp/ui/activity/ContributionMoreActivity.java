/*
 * Shows user contribution modules as tabs over a ViewPager, with one ContributionMoreFragment per
 * module, built from that module's link. The module list arrives serialized in the intent.
 * initData walks it once, adding each tab together with its fragment, so tab and page indexes
 * match. After the adapter is set, the page index from the intent is applied to both the tab strip
 * and the pager.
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
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;

import info.privenix.dilidili.R;
import info.privenix.dilidili.mvp.model.entity.ContributionModuleTitle;
import info.privenix.dilidili.mvp.ui.adapter.ContentPagerAdapter;
import info.privenix.dilidili.mvp.ui.fragment.ContributionMoreFragment;
import info.privenix.dilidili.util.ResUtil;
import info.privenix.dilidili.util.UIHelper;
import info.privenix.dilidili.util.Utils;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * 用户投稿 <br>
 */

public class ContributionMoreActivity extends BaseActivity {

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
     * Stays null until initData reads it from the intent.
     */
    List<ContributionModuleTitle> moduleTitles = null;
    List<ContributionMoreFragment> fragments = new ArrayList<>();

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_ranking;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setSupportActionBar(mToolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("用户投稿");
        mToolBar.setNavigationOnClickListener(v -> finish());

        if (UIHelper.isImmersiveStatusBar()) {
            view_space.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, QMUIStatusBarHelper.getStatusbarHeight(this)));
        } else {
            view_space.setVisibility(View.GONE);
        }

        // The extra is cast unchecked to a list; its element order sets the order of the tabs and
        // pages.
        moduleTitles = (List<ContributionModuleTitle>) getIntent().getSerializableExtra("moduleTitles");

        // The value returned here is used both as the gap between tabs and as the strip's left and
        // right padding.
        int padding = QMUIDisplayHelper.dp2px(Utils.getApp(), 20);
        mTabSegment.setDefaultNormalColor(ResUtil.getColor(R.color.white));
        mTabSegment.setDefaultSelectedColor(ResUtil.getColor(R.color.white));
        mTabSegment.setHasIndicator(true);
        mTabSegment.setMode(QMUITabSegment.MODE_SCROLLABLE);
        mTabSegment.setItemSpaceInScrollMode(padding);
        mTabSegment.setupWithViewPager(mViewPager, false);
        mTabSegment.setPadding(padding, 0, padding, 0);

        // Adding the tab and the fragment in the same iteration keeps their positions aligned;
        // three modules give tabs 0 to 2 and three matching pages.
        for (ContributionModuleTitle moduleTitle: moduleTitles) {
            mTabSegment.addTab(new QMUITabSegment.Tab(moduleTitle.getTitle()));
            fragments.add(ContributionMoreFragment.newInstance(moduleTitle.getLink()));
        }

        mTabSegment.notifyDataChanged();
        pagerAdapter = new ContentPagerAdapter<ContributionMoreFragment>(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);

        // Falls back to the first module when no index is passed.
        int current = getIntent().getIntExtra("current", 0);
        Timber.d("hehe" + current);
        mTabSegment.selectTab(current);
        mViewPager.setCurrentItem(current);
    }
}
