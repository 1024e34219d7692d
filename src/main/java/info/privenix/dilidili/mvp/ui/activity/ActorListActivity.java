/*
 * Shows a person's works as a list. The intent extras give the title, link, cover and description;
 * these fill a header row built from the search item layout. loadActor asks AnimeService.getActor
 * for the works of that link, and the results arrive on the main thread and replace the adapter
 * data. Pull-to-refresh repeats the same request, and tapping a work opens its anime detail.
 */
package info.privenix.dilidili.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.RxLifecycleUtils;

import info.privenix.dilidili.R;
import info.privenix.dilidili.app.BaseObserve;
import info.privenix.dilidili.mvp.model.api.service.AnimeService;
import info.privenix.dilidili.mvp.model.entity.SearchItem;
import info.privenix.dilidili.mvp.ui.adapter.SearchAdapter;
import info.privenix.dilidili.util.GlideImageConfig;
import info.privenix.dilidili.util.UIHelper;
import info.privenix.dilidili.util.Utils;
import info.privenix.dilidili.util.cache.ThemeCache;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 声优/制作人员作品列表: extras title, link, cover, desc; the works come from GET actor?link=.
 */

public class ActorListActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    SearchAdapter adapter;
    String link;

    /**
     * Empty because this screen injects nothing; the service comes from Utils.getRepositoryManager
     * instead.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // Reuses the collection screen's layout, which supplies the toolbar, refresh layout and
        // recycler view bound above.
        return R.layout.activity_collection;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        refreshLayout.setColorSchemeResources(ThemeCache.getThemeColor());
        setSupportActionBar(mToolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
        mToolBar.setNavigationOnClickListener(view -> finish());
        // Read before loadActor first runs, since every request, refreshes included, goes to this
        // link.
        link = getIntent().getStringExtra("link");

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data; the first load fills it through setNewData.
        adapter = new SearchAdapter(null);
        // The actor's own cover, name and description head the list.
        View header = LayoutInflater.from(this).inflate(R.layout.item_search, mRecyclerView, false);
        ImageView ivCover = header.findViewById(R.id.iv_cover);
        Utils.getImageLoader().loadImage(this, GlideImageConfig.builder()
                .imageView(ivCover)
                .url(getIntent().getStringExtra("cover"))
                .build());
        ((TextView) header.findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        ((TextView) header.findViewById(R.id.tv_desc)).setText(getIntent().getStringExtra("desc"));
        // Status and tags are hidden, because the header shows only cover, title and description.
        header.findViewById(R.id.tv_status).setVisibility(View.GONE);
        header.findViewById(R.id.tv_tags).setVisibility(View.GONE);
        adapter.addHeaderView(header);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Each row holds a SearchItem from getActor; its title and link open the anime detail.
            SearchItem item = (SearchItem) adapter.getItem(position);
            UIHelper.startAnimeDetail(this, item.getTitle(), item.getLink());
        });
        mRecyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(() -> loadActor());

        loadActor();
    }

    /***
     * 加载作品
     */
    private void loadActor() {
        // The spinner is shown for the first load as well, not only when the user pulls to
        // refresh.
        refreshLayout.setRefreshing(true);
        // The lifecycle binding disposes the request when the activity ends, so results do not
        // reach destroyed views.
        Utils.getRepositoryManager().obtainRetrofitService(AnimeService.class)
                .getActor(link)
                .subscribeOn(Schedulers.io())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserve<List<SearchItem>>() {
                    @Override
                    public void onNext(List<SearchItem> items) {
                        // The null check covers views that were unbound before the answer arrived;
                        // the list is then replaced, not appended.
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                            adapter.setNewData(items);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base observer's handling runs first; after that only the spinner is
                        // stopped, and the list keeps whatever it showed before.
                        super.onError(e);
                        if (refreshLayout != null)
                            refreshLayout.setRefreshing(false);
                    }
                });
    }
}
