/*
 * Shows one ranking list, chosen by the "type" argument, in a pull-to-refresh list with no
 * presenter. newInstance stores the type, and initData builds the adapter and listeners once the
 * views exist. lazyLoad runs on first load and on every pull; it fetches off the main thread and
 * hands the result to the adapter on the main thread. For the FANZUJIHUA type, a tappable footer
 * is kept only while the result has 20 items or fewer. A scroll listener pauses Glide image
 * requests while the list moves and resumes them when it stops.
 */
package info.privenix.dilidili.mvp.ui.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.RxLifecycleUtils;

import info.privenix.dilidili.R;
import info.privenix.dilidili.app.BaseObserve;
import info.privenix.dilidili.mvp.model.api.service.AnimeService;
import info.privenix.dilidili.mvp.model.entity.Ranking;
import info.privenix.dilidili.mvp.ui.activity.DonateActivity;
import info.privenix.dilidili.mvp.ui.adapter.RankingAdapter;
import info.privenix.dilidili.mvp.ui.base.LazyFragment;
import info.privenix.dilidili.util.ResUtil;
import info.privenix.dilidili.util.SizeUtils;
import info.privenix.dilidili.util.SnackbarUtils;
import info.privenix.dilidili.util.UIHelper;
import info.privenix.dilidili.util.Utils;
import info.privenix.dilidili.util.cache.ThemeCache;
import info.privenix.dilidili.util.network.MyRetryWithDelay;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class RankingFragment extends LazyFragment {

    /**
     * Created empty in initData and refilled with a whole new list by each successful lazyLoad.
     */
    RankingAdapter adapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    /**
     * Holds image loading back while the list is dragged or flung, and resumes it once the scroll
     * state returns to idle.
     */
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Skips Glide once the activity is finishing or destroyed. isDestroyed exists only
            // from API 17 (JELLY_BEAN_MR1), so on older devices only isFinishing is checked.
            if (getActivity() != null && !getActivity().isFinishing() && !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && getActivity().isDestroyed())) {
                // 判断滚动并加载图片
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(getActivity()).resumeRequests();
                } else {
                    Glide.with(getActivity()).pauseRequests();
                }
            }
        }
    };

    /**
     * The type string is the only argument, and it is read again in initData and in every lazyLoad
     * call.
     */
    public static RankingFragment newInstance(String rankingType) {
        RankingFragment rankingFragment = new RankingFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", rankingType);
        rankingFragment.setArguments(bundle);
        return rankingFragment;
    }

    /**
     * Nothing is injected, because this fragment calls the Retrofit service directly instead of
     * going through a presenter.
     */
    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated with a null parent, so fragment_home's root layout_ attributes are
        // not resolved against a container.
        return inflater.inflate(R.layout.fragment_home, null);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        applyThemeColors();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts with a null list, so the list shows nothing until the first fetch
        // succeeds.
        adapter = new RankingAdapter(null, getArguments().getString("type"));
        recyclerView.setAdapter(adapter);
        // Pulling re-runs the same full fetch; there is no paging.
        refreshLayout.setOnRefreshListener(() -> lazyLoad());
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Ranking item = (Ranking) adapter.getItem(position);
            UIHelper.startAnimeDetail(getActivity(), item.getTitle(), item.getUrl());
        });
        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Shows the spinner first, and either onNext or onFailure clears it. Each attempt times out
     * after 2 seconds and is then retried according to MyRetryWithDelay(1, 1). The lifecycle
     * binding disposes the request when the fragment's lifecycle ends, and observeOn moves the
     * callbacks to the main thread because they touch views.
     */
    @Override
    public void lazyLoad() {
        refreshLayout.setRefreshing(true);
        Utils.getRepositoryManager().obtainRetrofitService(AnimeService.class)
                .getRanking(getArguments().getString("type"))
                .timeout(2, TimeUnit.SECONDS)
                .retryWhen(new MyRetryWithDelay(1, 1))
                .subscribeOn(Schedulers.io())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserve<List<Ranking>>() {
                    @Override
                    public void onNext(List<Ranking> rankings) {
                        // Skips all view work if the bound views have already been cleared when
                        // the response arrives.
                        if(refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                            adapter.setNewData(rankings);

                            // 番组计划最多只有 20 条时追加会员提示入口
                            if ("FANZUJIHUA".equals(getArguments().getString("type"))) {
                                // The footer-count check keeps repeated refreshes from stacking
                                // footers. For example: the first load returns 20 items, so a
                                // footer is added; a refresh with 18 finds one footer and adds
                                // nothing; a refresh with 25 removes it.
                                if (rankings.size() <= 20 && adapter.getFooterLayoutCount() == 0) {
                                    TextView textView = new TextView(getContext());
                                    textView.setLayoutParams(new RecyclerView.LayoutParams(
                                            RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                                    textView.setText("继续查看剩余200+热番");
                                    textView.setTextColor(ResUtil.getColor(R.color.text_hint));
                                    textView.setGravity(Gravity.CENTER);
                                    textView.setPadding(0, SizeUtils.dp2px(10f), 0, SizeUtils.dp2px(10f));
                                    // Tapping shows a long toast and then opens DonateActivity.
                                    textView.setOnClickListener(v -> {
                                        Toast.makeText(getContext(), "抱歉, 该功能暂为会员功能, 请激活后使用!", Toast.LENGTH_LONG).show();
                                        startActivity(new Intent(getActivity(), DonateActivity.class));
                                    });
                                    adapter.addFooterView(textView);
                                } else if (rankings.size() > 20 && adapter.getFooterLayoutCount() > 0) {
                                    adapter.removeAllFooterView();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, int errorType) {
                        super.onFailure(e, errorType);
                        if (refreshLayout != null) refreshLayout.setRefreshing(false);
                        // Only errorType 0 shows the generic error snackbar here; any other value
                        // shows nothing from this method.
                        if (errorType == BaseObserve.CODE_FAILURE) {
                            SnackbarUtils.getInstance().setMessage("操作失败，请稍后重试!").showError();
                        }
                    }
                });
    }

    /**
     * Applies the cached theme color resource to the refresh spinner. It does nothing when the
     * views are not bound, so it can be called at any time.
     */
    public void applyThemeColors(){
        if(refreshLayout != null) {
            refreshLayout.setColorSchemeResources(ThemeCache.getThemeColor());
        }
    }
}
