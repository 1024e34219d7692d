/*
 * Shows search results for one search rule and keyword, with pull-to-refresh and paged loading
 * driven by SearchPresenter. The rule and keyword travel in the fragment arguments, and lazyLoad
 * passes both to the presenter. Refresh and load-more call back into the presenter, which reports
 * progress through showLoading and hideLoading. A click picks one of three routes: a two-choice
 * dialog for the HUAYUAN rule, an actor list for dilidili cast or staff links, or otherwise the
 * detail screen. The keyword can be replaced later, and a new search started with it.
 */
package info.privenix.dilidili.mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jess.arms.di.component.AppComponent;

import info.privenix.dilidili.R;
import info.privenix.dilidili.di.component.DaggerSearchComponent;
import info.privenix.dilidili.di.module.SearchModule;
import info.privenix.dilidili.mvp.contract.SearchContract;
import info.privenix.dilidili.mvp.model.entity.SearchItem;
import info.privenix.dilidili.mvp.model.entity.SearchRule;
import info.privenix.dilidili.mvp.presenter.SearchPresenter;
import info.privenix.dilidili.mvp.ui.activity.ActorListActivity;
import info.privenix.dilidili.mvp.ui.adapter.SearchAdapter;
import info.privenix.dilidili.mvp.ui.base.LazyFragment;
import info.privenix.dilidili.util.EmptyUtil;
import info.privenix.dilidili.util.SnackbarUtils;
import info.privenix.dilidili.util.UIHelper;
import info.privenix.dilidili.util.cache.ThemeCache;

public class SearchFragment extends LazyFragment<SearchPresenter> implements SearchContract.View {

    /**
     * Injected through setupFragmentComponent rather than created here. initData configures it and
     * so depends on that injection.
     */
    SearchAdapter adapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    /**
     * Rebuilt on every HUAYUAN click, so its callback always refers to the item just clicked.
     */
    MaterialDialog dialog = null;

    /**
     * Mirrors the "key" argument after lazyLoad or setKeyword; setKeywordAndSearch changes only
     * this field.
     */
    private String keyword;


    public static SearchFragment newInstance(SearchRule rule, String key) {
        SearchFragment fragment = new SearchFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("rule", rule);
        bundle.putString("key", key);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Supplies both the adapter and mPresenter, which initData uses directly.
        DaggerSearchComponent.builder().searchModule(new SearchModule(this)).appComponent(appComponent).build().inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, null);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        applyThemeColors();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Registering against recyclerView lets the adapter call loadResults on the presenter when
        // the user nears the end of the list.
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(() -> {
            mPresenter.loadResults();
        }, recyclerView);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(() -> mPresenter.refresh());
        adapter.setOnItemClickListener((adapter, view, position) -> {
            SearchItem item = (SearchItem) adapter.getItem(position);
            // Items with a null or empty link ignore the click.
            if (item != null && EmptyUtil.isNotEmpty(item.getLink())) {
                SearchRule rule = (SearchRule) getArguments().getSerializable("rule");
                if (rule != null && rule.getType().equals("HUAYUAN")) {
                    // 每次重新创建, 以便操作当前点击项的链接
                    dialog = new MaterialDialog.Builder(getContext())
                            .items(new CharSequence[]{"第三方应用下载", "复制磁力链接"})
                            .itemsCallback((dialog, itemView, which, text) -> {
                                // which is the index into the items array above. 0 hands the link
                                // to an external app, with a hint if none can open it; 1 copies
                                // the link and confirms with a snackbar.
                                switch (which) {
                                    case 0:
                                        UIHelper.openExternal(item.getLink(), "请先安装磁力下载应用");
                                        break;
                                    case 1:
                                        UIHelper.copyToClipboard(item.getLink());
                                        SnackbarUtils.getInstance().setMessage("链接已复制").showSuccess();
                                        break;
                                }
                            }).build();
                    dialog.show();
                } else if (item.getLink().contains("dilidili") && (item.getLink().contains("/cast/") || item.getLink().contains("/staff/"))) {
                    Intent intent = new Intent(getContext(), ActorListActivity.class);
                    intent.putExtra("title", item.getTitle());
                    intent.putExtra("link", item.getLink());
                    intent.putExtra("cover", item.getCover());
                    intent.putExtra("desc", item.getDescription());
                    startActivity(intent);
                } else {
                    UIHelper.startAnimeDetail(getActivity(), item.getTitle(), item.getLink());
                }
            }
        });
        // Gives the rule to the presenter during setup, so a refresh or load-more before the first
        // lazyLoad already has it.
        mPresenter.setRule((SearchRule) getArguments().getSerializable("rule"));
    }

    @Override
    public void showLoading() {
        if (refreshLayout != null) refreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        if (refreshLayout != null) refreshLayout.setRefreshing(false);
    }

    /**
     * Messages from the presenter are dropped, and launchActivity below likewise does nothing.
     */
    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void launchActivity(@NonNull Intent intent) {

    }

    public void applyThemeColors(){
        if(refreshLayout != null) {
            refreshLayout.setColorSchemeResources(ThemeCache.getThemeColor());
        }
    }

    @Override
    public void lazyLoad() {
        // The keyword comes from the arguments rather than the field, so a value stored earlier by
        // setKeyword is the one the first load uses.
        mPresenter.setRule((SearchRule) getArguments().getSerializable("rule"));
        keyword = getArguments().getString("key");
        mPresenter.search(keyword);
    }

    /**
     * Writes the keyword back into the arguments, so a later lazyLoad searches for it instead of
     * the key given to newInstance.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        Bundle bundle = getArguments();
        bundle.putString("key", keyword);
        setArguments(bundle);
    }

    /**
     * Searches only once LazyFragment has loaded this page (isDataLoaded); otherwise nothing is
     * sent, and the first lazyLoad searches instead.
     */
    public void searchWithKeyword() {
        if (isDataLoaded) {
            mPresenter.search(keyword);
        }
    }

    /**
     * Unlike setKeyword, this leaves the "key" argument unchanged, so a later lazyLoad still uses
     * the old argument.
     */
    public void setKeywordAndSearch(String keyword) {
        this.keyword = keyword;
        searchWithKeyword();
    }
}
