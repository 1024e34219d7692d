/*
 * Shows a list of collection entries or, when started with the history type, the play history,
 * with pull-to-refresh, load-more paging, and per-row open and delete actions.
 * setupActivityComponent injects the adapter and loading dialog that initData relies on. initData
 * reads the intent type, configures the list and asks the presenter for the first load. The
 * presenter then reports back through the contract callbacks, which toggle the refresh spinner and
 * the dialog.
 */
package info.privenix.dilidili.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;

import info.privenix.dilidili.R;
import info.privenix.dilidili.di.component.DaggerCollectionComponent;
import info.privenix.dilidili.di.module.CollectionModule;
import info.privenix.dilidili.mvp.contract.CollectionContract;
import info.privenix.dilidili.mvp.model.entity.Collection;
import info.privenix.dilidili.mvp.presenter.CollectionPresenter;
import info.privenix.dilidili.mvp.ui.adapter.CollectionAdapter;
import info.privenix.dilidili.mvp.ui.view.LoadingDialog;
import info.privenix.dilidili.util.DialogUtil;
import info.privenix.dilidili.util.UIHelper;
import info.privenix.dilidili.util.cache.ThemeCache;

import javax.inject.Inject;

/**
 * 收藏 / 播放记录界面 <br>
 */

public class CollectionActivity extends BaseActivity<CollectionPresenter> implements CollectionContract.View {

    /**
     * Compared with the intent's type extra to choose history mode; any other value, including a
     * missing extra, gives the collection behaviour.
     */
    public static String HISTORY_TYPE = "HISTORY";

    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    @Inject
    CollectionAdapter adapter;
    @Inject
    LoadingDialog loadingDialog;

    /**
     * Set once in initData from the intent and consulted both for the title and for what a row
     * click opens.
     */
    String type;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerCollectionComponent.builder().collectionModule(new CollectionModule(this)).appComponent(appComponent).build().inject(this);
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

        type = getIntent().getStringExtra("type");

        // Only history mode sets a title here; otherwise the toolbar keeps whatever title it
        // already has.
        if (HISTORY_TYPE.equals(type)) {
            mToolBar.setTitle("播放记录");
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter.setEnableLoadMore(true);
        // Later pages come from the presenter's loadMore, while the first page and every
        // pull-to-refresh both go through loadData.
        adapter.setOnLoadMoreListener(() -> {
            mPresenter.loadMore();
        }, recyclerView);

        adapter.setSourceType(type);
        recyclerView.setAdapter(adapter);

        mPresenter.loadData();

        refreshLayout.setOnRefreshListener(() -> {
            mPresenter.loadData();
        });

        // Clicks are routed by the id of the child view tapped: the content area opens the entry,
        // and the delete button asks the presenter to remove the row at that position.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.content:
                    Collection collection = (Collection) adapter.getItem(position);
                    // A null item, such as one for a stale position, is ignored rather than
                    // opened.
                    if (null != collection) {
                        if (HISTORY_TYPE.equals(type)) {
                            // History rows go straight to playback using the latest played URL,
                            // while collection rows open the detail page with only the title and
                            // URL.
                            UIHelper.showPlayer(this, collection.getTitle(), collection.getCover(), collection.getUrl(),  collection.getLatestPlayUrl());
                        } else {
                            UIHelper.startAnimeDetail(this, collection.getTitle(), collection.getUrl());
                        }
                    }
                    break;
                case R.id.btn_del:
                    mPresenter.removeItem(position);
                    break;
            }
        });
    }

    @Override
    public Activity currentActivity() {
        return this;
    }

    @Override
    public void showLoadingDialog() {
        loadingDialog.show();
    }

    @Override
    public void hideLoadingDialog() {
        loadingDialog.hide();
    }

    @Override
    public void showLoading() {
        refreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showMessage(@NonNull String message) {
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog from outliving the activity's window.
        DialogUtil.dismissQuietly(loadingDialog);
        super.onDestroy();
    }
}
