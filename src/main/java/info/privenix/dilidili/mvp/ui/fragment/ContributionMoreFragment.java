/*
 * Shows a two-column grid of anime for the page given in the "link" argument, and a tap opens that
 * anime's detail page. lazyLoad and pull-to-refresh both hand the link to the presenter's
 * loadContributions. The view contract's showLoading and hideLoading switch the refresh spinner.
 * Dagger injects the presenter and the adapter in setupFragmentComponent; initData sets the
 * injected adapter on the list, so injection must already have run.
 */
package info.privenix.dilidili.mvp.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import javax.inject.Inject;

import butterknife.BindView;

import com.jess.arms.di.component.AppComponent;

import info.privenix.dilidili.R;
import info.privenix.dilidili.di.component.DaggerContributionMoreComponent;
import info.privenix.dilidili.di.module.ContributionMoreModule;
import info.privenix.dilidili.mvp.contract.ContributionMoreContract;
import info.privenix.dilidili.mvp.model.entity.Anime;
import info.privenix.dilidili.mvp.presenter.ContributionMorePresenter;
import info.privenix.dilidili.mvp.ui.adapter.ContributionMoreAdapter;
import info.privenix.dilidili.mvp.ui.base.LazyFragment;
import info.privenix.dilidili.util.UIHelper;
import info.privenix.dilidili.util.cache.ThemeCache;

public class ContributionMoreFragment extends LazyFragment<ContributionMorePresenter> implements ContributionMoreContract.View {
    @Inject
    ContributionMoreAdapter adapter;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    public static ContributionMoreFragment newInstance(String link) {
        ContributionMoreFragment fragment = new ContributionMoreFragment();
        Bundle args = new Bundle();
        args.putString("link", link);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // The module is given this fragment as the contract view, and inject fills the @Inject
        // adapter field.
        DaggerContributionMoreComponent.builder()
                .contributionMoreModule(new ContributionMoreModule(this))
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, null);

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        //为 refreshLayout 添加下拉加载样式
        refreshLayout.setColorSchemeResources(ThemeCache.getThemeColor());
        // 2 is the span count, so items fill two columns per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Anime anime = (Anime) adapter.getItem(position);
            UIHelper.startAnimeDetail(getActivity(), anime.getTitle(), anime.getLink());
        });
        //为 refreshLayout 添加下拉刷新事件
        refreshLayout.setOnRefreshListener(() -> mPresenter.loadContributions(getArguments().getString("link")));
    }

    @Override
    public void lazyLoad() {
        //加载数据
        refreshLayout.setRefreshing(true);
        mPresenter.loadContributions(getArguments().getString("link"));
    }

    @Override
    public Activity currentActivity() {
        return getActivity();
    }

    /**
     * Left empty, so any message sent to this view is dropped.
     */
    @Override
    public void showMessage(@NonNull String msg) {

    }

    /**
     * Left empty, so intents sent here never start an activity.
     */
    @Override
    public void launchActivity(@NonNull Intent intent) {

    }

    @Override
    public void showLoading() {
        // The binding's unbind sets refreshLayout to null, so a late call here does nothing
        // instead of throwing.
        if (refreshLayout != null) refreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        if (refreshLayout != null) refreshLayout.setRefreshing(false);
    }
}
