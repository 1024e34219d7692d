/*
 * The launcher. Refreshes the config from mobile/config (DiApplication has already put the cached
 * user and the cached config's hosts in force). Shows the home and user contribution tabs; on a
 * first start (no cached config) the tabs are set up once the config request ends, so the first
 * home load already uses its hosts. The toolbar title is the data source
 * name and opens the data source choice; the menu reaches search, collections, history, comment
 * management, the account and the settings.
 */
package info.privenix.dilidili.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.RxLifecycleUtils;
import com.qmuiteam.qmui.widget.QMUITabSegment;

import info.privenix.dilidili.R;
import info.privenix.dilidili.app.BaseObserve;
import info.privenix.dilidili.mvp.model.api.service.ConfigService;
import info.privenix.dilidili.mvp.model.entity.AppConfig;
import info.privenix.dilidili.mvp.model.entity.Theme;
import info.privenix.dilidili.mvp.model.entity.UserInfo;
import info.privenix.dilidili.mvp.ui.adapter.ContentPagerAdapter;
import info.privenix.dilidili.mvp.ui.fragment.HomeFragment;
import info.privenix.dilidili.mvp.ui.fragment.UserContributionFragment;
import info.privenix.dilidili.util.EmptyUtil;
import info.privenix.dilidili.util.NetworkUtils;
import info.privenix.dilidili.util.ResUtil;
import info.privenix.dilidili.util.SnackbarUtils;
import info.privenix.dilidili.util.Utils;
import info.privenix.dilidili.util.cache.AppConfigCache;
import info.privenix.dilidili.util.cache.SourceCache;
import info.privenix.dilidili.util.cache.ThemeCache;
import info.privenix.dilidili.util.cache.UserCache;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

/**
 * 首页
 */
public class MainActivity extends BaseActivity {
    /**
     * These four view fields are set by MainActivity_ViewBinding from the activity_main layout and
     * nulled again by its unbind.
     */
    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.tv_main_title)
    TextView tvTitle;
    @BindView(R.id.tab_main)
    QMUITabSegment mTabSegment;
    @BindView(R.id.vp_main)
    ViewPager mViewPager;
    /**
     * Kept from onCreateOptionsMenu so that account-title updates can reach the menu; while it is
     * null, updateAccountTitle does nothing.
     */
    Menu mMenu;

    /**
     * Both fragments stay null until initPages runs, which on a first start waits for the config
     * request; the event handlers below check for null because events can arrive before then.
     */
    HomeFragment homeFragment;
    UserContributionFragment contributionFragment;
    /**
     * True once the tabs are set up; they are set up only once.
     */
    private boolean pagesReady = false;

    /**
     * Left empty: nothing is injected through the app component here.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // The layout id used for this screen; the bound views above come from it.
        return R.layout.activity_main;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The toolbar becomes the action bar so that onCreateOptionsMenu fills it; its own title
        // is hidden because tvTitle shows the data source name instead.
        setSupportActionBar(mToolBar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        tvTitle.setText(SourceCache.getDataSourceName());
        // 点击标题切换数据源
        tvTitle.setOnClickListener(v -> showSourceDialog());
        // Root, toolbar and tab bar take the cached theme colour before any page is shown.
        applyThemeColors();

        // 本地配置（DiApplication 已使其生效）在时先建页，新配置到达后替换
        if (AppConfigCache.getConfig() != null) {
            initPages();
        }
        // The config is always requested, even when pages were already built from the cached
        // config; in that case the later initPages call returns at once because pagesReady is set.
        loadConfig();
    }

    private void initPages() {
        // Success and failure of the config request both call this, and initData may already have;
        // without the flag, the adapter would be set again and the two tabs added a second time.
        if (pagesReady) {
            return;
        }
        pagesReady = true;
        // After a recreation the pager's fragments come back from the manager under its tags.
        FragmentManager fm = getSupportFragmentManager();
        homeFragment = (HomeFragment) fm.findFragmentByTag(pageTag(0));
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
        }
        contributionFragment = (UserContributionFragment) fm.findFragmentByTag(pageTag(1));
        if (contributionFragment == null) {
            contributionFragment = new UserContributionFragment();
        }
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(homeFragment);
        fragments.add(contributionFragment);
        // The list order fixes the page positions, 0 for home and 1 for contribution; pageTag
        // lookups and toUserContribution rely on the same numbers.
        mViewPager.setAdapter(new ContentPagerAdapter<>(fm, fragments));
        mTabSegment.setDefaultNormalColor(ResUtil.getColor(R.color.main_tab_text));
        mTabSegment.setDefaultSelectedColor(ResUtil.getColor(R.color.white));
        mTabSegment.setMode(QMUITabSegment.MODE_FIXED);
        // The false argument leaves the tab titles to the two addTab calls below, which follow the
        // fragment order.
        mTabSegment.setupWithViewPager(mViewPager, false);
        mTabSegment.addTab(new QMUITabSegment.Tab(getString(R.string.main_tab_home)));
        mTabSegment.addTab(new QMUITabSegment.Tab(getString(R.string.main_tab_contribution)));
        mTabSegment.notifyDataChanged();
        // Highlights the tab for the pager's current item, which after a recreation may be page 1
        // rather than 0.
        mTabSegment.selectTab(mViewPager.getCurrentItem());
    }

    private String pageTag(int position) {
        // Builds the tag the pager's fragments are stored under, for example
        // android:switcher:<vp_main id>:1 for position 1; if it does not match that format, the
        // lookups in initPages always miss and new fragments are made.
        return "android:switcher:" + R.id.vp_main + ":" + position;
    }

    /**
     * 拉取配置：保存并应用域名、会员价格、支付开关、搜索过滤和口令。失败时沿用本地配置，不提示。
     */
    private void loadConfig() {
        // The request runs on the io scheduler, is tied to this activity's lifecycle, and delivers
        // its callbacks on the main thread, where views are touched.
        Utils.getRepositoryManager().obtainRetrofitService(ConfigService.class)
                .getConfig()
                .subscribeOn(Schedulers.io())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserve<AppConfig>() {
                    @Override
                    public void onNext(AppConfig config) {
                        // The config is stored first, then its hosts are applied, then its other
                        // values; initPages comes last so that a first-start home page loads
                        // against the new hosts.
                        AppConfigCache.saveConfig(config);
                        AppConfigCache.applyHosts(config);
                        AppConfigCache.saveValues(config);
                        initPages();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The failure is only logged; the tabs are still set up, so a first start
                        // without a cached config still shows pages.
                        Timber.w(e, "config");
                        initPages();
                    }
                });
    }

    /**
     * The preselected item is the current data source index; picking that same item again changes
     * nothing.
     */
    private void showSourceDialog() {
        new MaterialDialog.Builder(this)
                .title(R.string.main_data_source)
                .items(R.array.dataSource)
                .itemsCallbackSingleChoice(SourceCache.getDataSource(), (dialog, itemView, position, text) -> {
                    // Without a connection the choice is refused with a snackbar, and the stored
                    // source stays unchanged.
                    if (!NetworkUtils.isConnected()) {
                        SnackbarUtils.getInstance().setMessage("请检查网络是否连接!").showError();
                    } else if (SourceCache.getDataSource() != position) {
                        SourceCache.setDataSource(position);
                        dialog.setSelectedIndex(position);
                        // switchDataSource below receives this post and updates the title and the
                        // home page, as does any other subscriber to the same tag.
                        EventBus.getDefault().post("", "SWITCH_DATA_SOURCE");
                    }
                    return true;
                })
                .show();
    }

    private void applyThemeColors() {
        // ThemeCache gives a colour resource id, which ResUtil resolves to the colour value used
        // on all three views.
        int color = ResUtil.getColor(ThemeCache.getThemeColor());
        findViewById(R.id.ll_main_root).setBackgroundColor(color);
        mToolBar.setBackgroundColor(color);
        mTabSegment.setBackgroundColor(color);
    }

    private void updateAccountTitle(UserInfo user) {
        if (mMenu == null) {
            return;
        }
        MenuItem account = mMenu.findItem(R.id.main_action_account);
        if (user == null) {
            account.setTitle(R.string.main_login);
        } else {
            // A logged-in user with an empty nickname is shown under the generic account label.
            account.setTitle(EmptyUtil.isEmpty(user.getNickname()) ? getString(R.string.main_account) : user.getNickname());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        mMenu = menu;
        // The user may have changed before the menu existed, so the title is brought up to date
        // from UserCache here.
        updateAccountTitle(UserCache.getUser());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.main_action_search) {
            startActivity(new Intent(this, SearchActivity.class));
        } else if (id == R.id.main_action_collection) {
            startActivity(new Intent(this, CollectionActivity.class));
        } else if (id == R.id.main_action_history) {
            Intent intent = new Intent(this, CollectionActivity.class);
            intent.putExtra("type", CollectionActivity.HISTORY_TYPE);
            startActivity(intent);
        } else if (id == R.id.main_action_comment) {
            startActivity(new Intent(this, CommentManageActivity.class));
        } else if (id == R.id.main_action_account) {
            // The same item opens the profile when a user is cached and the login screen
            // otherwise, matching the title that updateAccountTitle sets.
            startActivity(new Intent(this, UserCache.getUser() != null ? UserInfoActivity.class : LoginActivity.class));
        } else if (id == R.id.main_action_setting) {
            startActivity(new Intent(this, SettingActivity.class));
        } else {
            // Unknown items go to the base class; each handled item returns true below.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Subscriber(tag = "TO_USER_CONTRIBUTION", mode = ThreadMode.MAIN)
    public void toUserContribution(String s) {
        // Index 1 is the contribution page in the order built by initPages.
        mViewPager.setCurrentItem(1);
    }

    @Subscriber(tag = "SWITCH_DATA_SOURCE", mode = ThreadMode.MAIN)
    public void switchDataSource(String s) {
        tvTitle.setText(SourceCache.getDataSourceName());
        // The title changes in any case, but the home page is reloaded only when it exists and has
        // a view.
        if (homeFragment != null && homeFragment.getView() != null) {
            homeFragment.refreshData();
        }
    }

    @Subscriber(tag = "SWITCH_THEME", mode = ThreadMode.MAIN)
    public void switchTheme(Theme theme) {
        applyThemeColors();
        // Each fragment is null until initPages runs; these calls pass the new colours to pages
        // that already exist.
        if (homeFragment != null) {
            homeFragment.initButtons();
        }
        if (contributionFragment != null) {
            contributionFragment.applyThemeColors();
        }
    }

    /**
     * Login, logout and profile updates all go through updateAccountTitle; logout passes null so
     * that the login label is shown.
     */
    @Subscriber(tag = "LOGIN", mode = ThreadMode.MAIN)
    public void onLogin(UserInfo userInfo) {
        updateAccountTitle(userInfo);
    }

    @Subscriber(tag = "LOGOUT", mode = ThreadMode.MAIN)
    public void onLogout(String s) {
        updateAccountTitle(null);
    }

    @Subscriber(tag = "USERINFO_UPDATE", mode = ThreadMode.MAIN)
    public void onUserInfoUpdate(UserInfo userInfo) {
        updateAccountTitle(userInfo);
    }
}
