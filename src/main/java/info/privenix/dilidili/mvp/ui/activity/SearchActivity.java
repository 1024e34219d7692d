/*
 * Searches a keyword across several sources, one page per search rule. The rules are fetched once
 * from the search service, or read back from SearchRuleCache if the request fails, and setRules
 * filters them. A keyword can arrive before or after the rules, and whichever comes second builds
 * the pages through showPages. Later searches reuse those pages and hand them the new keyword.
 * Search history is kept in SearchCache as one joined string and redrawn as tappable rows.
 */
package info.privenix.dilidili.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.RxLifecycleUtils;
import com.qmuiteam.qmui.widget.QMUITabSegment;

import info.privenix.dilidili.R;
import info.privenix.dilidili.app.BaseObserve;
import info.privenix.dilidili.mvp.model.api.service.SearchService;
import info.privenix.dilidili.mvp.model.entity.SearchRule;
import info.privenix.dilidili.mvp.ui.adapter.ContentPagerAdapter;
import info.privenix.dilidili.mvp.ui.fragment.SearchFragment;
import info.privenix.dilidili.util.EmptyUtil;
import info.privenix.dilidili.util.ResUtil;
import info.privenix.dilidili.util.SizeUtils;
import info.privenix.dilidili.util.Utils;
import info.privenix.dilidili.util.cache.SearchCache;
import info.privenix.dilidili.util.cache.SearchRuleCache;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页面: one SearchFragment tab per search rule. Extras: searchKey (searched at once),
 * isDownload (opens on the HUAYUAN tab), excludeLink (leaves out the rule whose host the link is on).
 */

public class SearchActivity extends BaseActivity {
    /**
     * View fields set by SearchActivity_ViewBinding from the activity_search layout.
     */
    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.ll_history)
    LinearLayout llHistory;
    @BindView(R.id.ll_history_items)
    LinearLayout llHistoryItems;
    @BindView(R.id.tv_clear_history)
    TextView tvClearHistory;
    @BindView(R.id.tabSegment)
    QMUITabSegment mTabSegment;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    /**
     * null until the rules are loaded; the pages are built from them at the first search.
     */
    List<SearchRule> rules;
    /**
     * One fragment per entry in rules, in tab order; it is empty until showPages runs, and search
     * uses that to decide between building the pages and reusing them.
     */
    List<SearchFragment> fragments = new ArrayList<>();
    /**
     * null until the first search.
     */
    String keyword;
    /**
     * Read from the isDownload extra; showPages uses it to open a HUAYUAN rule's tab.
     */
    boolean isDownload;
    /**
     * Read from the excludeLink extra; when it is null or empty, no rule is excluded.
     */
    String excludeLink;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_search;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setSupportActionBar(mToolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolBar.setNavigationOnClickListener(view -> finish());

        isDownload = getIntent().getBooleanExtra("isDownload", false);
        excludeLink = getIntent().getStringExtra("excludeLink");

        // The button and the keyboard's search action both read the current text; other editor
        // actions return false and are left to the keyboard.
        tvSearch.setOnClickListener(v -> search(etSearch.getText().toString()));
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(etSearch.getText().toString());
                return true;
            }
            return false;
        });
        // Clearing the history redraws the rows at once, leaving the list empty.
        tvClearHistory.setOnClickListener(v -> {
            SearchCache.clearHistory();
            showHistory();
        });
        showHistory();

        String searchKey = getIntent().getStringExtra("searchKey");
        // A key from the intent usually comes before the rules, so this search only stores the
        // keyword and history; setRules builds the pages when loadRules completes.
        if (searchKey != null) {
            etSearch.setText(searchKey);
            search(searchKey);
        }
        loadRules();
    }

    /**
     * 获取搜索规则: saved to SearchRuleCache; on failure the cached (or built-in) rules are used.
     */
    private void loadRules() {
        // The rule request runs on the io scheduler, ends with the activity's lifecycle and calls
        // back on the main thread.
        Utils.getRepositoryManager().obtainRetrofitService(SearchService.class)
                .getSearchRules()
                .subscribeOn(Schedulers.io())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserve<List<SearchRule>>() {
                    @Override
                    public void onNext(List<SearchRule> rules) {
                        SearchRuleCache.saveSearchRules(rules);
                        setRules();
                    }

                    @Override
                    public void onFailure(Throwable e, int code) {
                        // The failure path still calls setRules, which then uses whatever
                        // SearchRuleCache returns.
                        setRules();
                    }
                });
    }

    private void setRules() {
        List<SearchRule> all = SearchRuleCache.getSearchRules();
        // The rule the excluded link belongs to is the one with the longest host the link starts with.
        SearchRule excluded = null;
        for (SearchRule rule : all) {
            if (EmptyUtil.isNotEmpty(excludeLink) && EmptyUtil.isNotEmpty(rule.getHost()) && excludeLink.startsWith(rule.getHost())
                    && (excluded == null || rule.getHost().length() > excluded.getHost().length())) {
                excluded = rule;
            }
        }
        // remove(null) leaves the list unchanged when no rule matched.
        all.remove(excluded);
        rules = all;
        // A keyword searched before the rules arrived is shown now.
        if (keyword != null) {
            showPages();
        }
    }

    /**
     * 搜索: the first search builds the pages, later ones hand the keyword to every page.
     */
    private void search(String key) {
        // The keyword and the history are updated even while rules is null, so an early search is
        // kept for setRules.
        keyword = key;
        saveHistory(key);
        if (rules == null) {
            return;
        }
        // After the first build the pages are reused and only get the new keyword.
        if (fragments.isEmpty()) {
            showPages();
        } else {
            for (SearchFragment fragment : fragments) {
                fragment.setKeyword(key);
                fragment.searchWithKeyword();
            }
        }
    }

    private void showPages() {
        for (SearchRule rule : rules) {
            // Each page is created with its rule and the current keyword.
            fragments.add(SearchFragment.newInstance(rule, keyword));
        }
        mViewPager.setAdapter(new ContentPagerAdapter<>(getSupportFragmentManager(), fragments));
        mTabSegment.setDefaultNormalColor(ResUtil.getColor(R.color.main_tab_text));
        mTabSegment.setDefaultSelectedColor(ResUtil.getColor(R.color.white));
        mTabSegment.setMode(QMUITabSegment.MODE_SCROLLABLE);
        // Scrollable mode with 24dp between tabs, since the number of rules varies.
        mTabSegment.setItemSpaceInScrollMode(SizeUtils.dp2px(24));
        mTabSegment.setupWithViewPager(mViewPager, false);
        for (int i = 0; i < rules.size(); i++) {
            mTabSegment.addTab(new QMUITabSegment.Tab(rules.get(i).getName()));
            // Each matching rule moves the pager again, so with several HUAYUAN rules the last one
            // ends up selected.
            if (isDownload && "HUAYUAN".equals(rules.get(i).getType())) {
                mViewPager.setCurrentItem(i);
            }
        }
        mTabSegment.notifyDataChanged();
        // Matches the highlighted tab to the pager, which may have been moved to a HUAYUAN page
        // above.
        mTabSegment.selectTab(mViewPager.getCurrentItem());
        // Once the pages exist, the history block is hidden; nothing in this class shows it again.
        llHistory.setVisibility(View.GONE);
        mTabSegment.setVisibility(View.VISIBLE);
        mViewPager.setVisibility(View.VISIBLE);
    }

    /**
     * 保存历史: the newest first, without repeats, at most 10.
     */
    private void saveHistory(String key) {
        // Empty keys are still searched but are not saved.
        if (EmptyUtil.isEmpty(key)) {
            return;
        }
        // Example: the history [b, a, c] and the key a become [a, b, c]; with ten entries and a
        // new key, subList drops the oldest one.
        List<String> history = new ArrayList<>(SearchCache.getHistory());
        history.remove(key);
        history.add(0, key);
        // The history is stored as one string, with the entries joined by @#@.
        SearchCache.saveHistory(TextUtils.join("@#@", history.subList(0, Math.min(10, history.size()))));
        showHistory();
    }

    private void showHistory() {
        llHistoryItems.removeAllViews();
        int padding = SizeUtils.dp2px(8);
        // The rows are rebuilt from the cache on each call; each listener captures its own text,
        // so a tap fills the box and searches that text, which also moves it to the front.
        for (String history : SearchCache.getHistory()) {
            TextView item = new TextView(this);
            item.setText(history);
            item.setPadding(0, padding, 0, padding);
            item.setOnClickListener(v -> {
                etSearch.setText(history);
                search(history);
            });
            llHistoryItems.addView(item);
        }
    }
}
