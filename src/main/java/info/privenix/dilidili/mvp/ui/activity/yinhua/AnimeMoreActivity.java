/*
 * Shows a paged, three-column grid of anime on a screen whose title comes from the launching
 * intent. Dagger injects the list adapter and the presenter. initData then wires the toolbar, the
 * grid, load-more and pull-to-refresh to the presenter's reload and loadMore, and starts the first
 * reload. The presenter's progress reaches showLoading and hideLoading, which toggle the refresh
 * spinner, and tapping a cover opens its detail page.
 */
package info.privenix.dilidili.mvp.ui.activity.yinhua;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import javax.inject.Inject;

import butterknife.BindView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;

import info.privenix.dilidili.R;
import info.privenix.dilidili.di.component.DaggerAnimeMoreComponent;
import info.privenix.dilidili.di.module.AnimeMoreModule;
import info.privenix.dilidili.mvp.contract.AnimeMoreContract;
import info.privenix.dilidili.mvp.model.entity.Anime;
import info.privenix.dilidili.mvp.presenter.AnimeMorePresenter;
import info.privenix.dilidili.mvp.ui.adapter.AnimeListAdapter;
import info.privenix.dilidili.util.UIHelper;
import info.privenix.dilidili.util.cache.ThemeCache;

public class AnimeMoreActivity extends BaseActivity<AnimeMorePresenter> implements AnimeMoreContract.View {

    @Inject
    AnimeListAdapter adapter;
    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the component with a module that holds this activity as the view, then fills the
        // injected adapter and presenter that initData dereferences.
        DaggerAnimeMoreComponent
                .builder()
                .animeMoreModule(new AnimeMoreModule(this))
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_collection;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        refreshLayout.setColorSchemeResources(ThemeCache.getThemeColor());
        setSupportActionBar(mToolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolBar.setNavigationOnClickListener(v -> finish());
        // If the intent has no "title" extra, getStringExtra returns null and the toolbar shows no
        // title.
        mToolBar.setTitle(getIntent().getStringExtra("title"));

        // Three columns match AnimeListAdapter's cover width, which is a third of the screen
        // width.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        adapter.setEnableLoadMore(true);
        // Registered before setAdapter, with the RecyclerView passed in, so the adapter can tell
        // when the list is scrolled to its end and call loadMore.
        adapter.setOnLoadMoreListener(() -> mPresenter.loadMore(), recyclerView);
        recyclerView.setAdapter(adapter);
        // Starts the first load; the refresh listener below calls the same reload, so a pull and
        // the first load take one path.
        mPresenter.reload();
        refreshLayout.setOnRefreshListener(() -> mPresenter.reload());

        adapter.setOnItemClickListener((adapter, view, i) -> {
            Anime anime = (Anime) adapter.getItem(i);
            // getItem returns null for a position outside the data, so such a click opens nothing.
            if (anime != null) {
                UIHelper.startAnimeDetail(this, anime.getTitle(), anime.getLink());
            }
        });
    }

    @Override
    public void showMessage(@NonNull String message) {
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showLoading() {
        refreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        refreshLayout.setRefreshing(false);
    }

}
