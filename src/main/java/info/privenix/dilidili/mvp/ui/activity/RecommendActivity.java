/*
 * Shows recommended groups in a pull-to-refresh list. initData sets up the toolbar and an empty
 * adapter, then calls loadPlates once, and each pull calls it again. loadPlates turns on the
 * spinner and fetches the groups on an IO thread, tied to the activity lifecycle. On the main
 * thread, it either replaces the adapter's data or, on error, just turns the spinner off.
 */
package info.privenix.dilidili.mvp.ui.activity;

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
import com.jess.arms.utils.RxLifecycleUtils;

import info.privenix.dilidili.R;
import info.privenix.dilidili.app.BaseObserve;
import info.privenix.dilidili.mvp.model.api.service.AnimeService;
import info.privenix.dilidili.mvp.model.entity.RecommendPlate;
import info.privenix.dilidili.mvp.ui.adapter.RecommendPlateAdapter;
import info.privenix.dilidili.util.Utils;
import info.privenix.dilidili.util.cache.ThemeCache;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 推荐页面
 */

public class RecommendActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    /**
     * Created once in initData and reused on every refresh; each result replaces its whole data
     * set.
     */
    RecommendPlateAdapter adapter;
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_recommend;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Takes the spinner colors from the current theme.
        refreshLayout.setColorSchemeResources(ThemeCache.getThemeColor());
        //设置Toolbar
        setSupportActionBar(mToolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        /// 菜单监听
        mToolBar.setNavigationOnClickListener(view -> finish());

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Tells the list that changes to its contents do not change its own size, so it can skip
        // re-measuring itself on updates.
        mRecyclerView.setHasFixedSize(true);
        // Starts with no data; rows appear only after the first successful load.
        adapter=new RecommendPlateAdapter(null);
        mRecyclerView.setAdapter(adapter);
        // Pulling down repeats the same request that initData makes.
        refreshLayout.setOnRefreshListener(() -> loadPlates());

        loadPlates();
    }

    /***
     * 加载推荐分组
     */
    private void loadPlates() {
        // The spinner is shown even for the first load, not just for pulls, and only the callbacks
        // below turn it off.
        refreshLayout.setRefreshing(true);
        // The request runs on the IO scheduler and is bound to the activity lifecycle. Results
        // arrive on the main thread, so the callbacks can touch views.
        Utils.getRepositoryManager().obtainRetrofitService(AnimeService.class)
                .getRecommend()
                .subscribeOn(Schedulers.io())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserve<List<RecommendPlate>>() {
                    @Override
                    public void onNext(List<RecommendPlate> plates) {
                        showPlates(plates);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base observer's error handling runs first; this override only adds
                        // stopping the spinner.
                        super.onError(e);
                        // The check guards against a callback that arrives after the view fields
                        // have been cleared, when refreshLayout is null.
                        if (refreshLayout!=null)
                            refreshLayout.setRefreshing(false);
                    }

                    // A helper called from onNext, not an override. The adapter is updated only
                    // while the views are still bound.
                    public void showPlates(List<RecommendPlate> data){
                        if (refreshLayout != null){
                            refreshLayout.setRefreshing(false);
                            adapter.setNewData(data);
                        }
                    }
                });
    }
}
