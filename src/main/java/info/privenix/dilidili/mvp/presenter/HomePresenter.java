/*
 * Presenter for the home screen that fetches HomeData, flattens it into one list of titled
 * sections, and hands that list to the injected adapter. The injected items list is shared state:
 * buildItems clears and refills it, and both the first load and nextPage rely on the adapter
 * showing this same list. Which sections appear depends on SourceCache.getDataSource(). Source 0
 * shows a paged recently-updated section plus contributions and recommendations. Other sources
 * show regional and movie sections. Lifecycle annotations start a load on ON_START when nothing is
 * shown yet, and hide loading on ON_PAUSE.
 */
package info.privenix.dilidili.mvp.presenter;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;
import android.support.design.widget.Snackbar;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;

import info.privenix.dilidili.R;
import info.privenix.dilidili.app.BaseObserve;
import info.privenix.dilidili.mvp.contract.HomeContract;
import info.privenix.dilidili.mvp.model.entity.Anime;
import info.privenix.dilidili.mvp.model.entity.HomeData;
import info.privenix.dilidili.mvp.model.entity.HomeModuleTitle;
import info.privenix.dilidili.mvp.ui.adapter.HomeAnimeAdapter;
import info.privenix.dilidili.util.EmptyUtil;
import info.privenix.dilidili.util.SnackbarUtils;
import info.privenix.dilidili.util.Utils;
import info.privenix.dilidili.util.cache.SourceCache;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.net.ssl.SSLHandshakeException;

public class HomePresenter extends BasePresenter<HomeContract.Model, HomeContract.View> {
    /**
     * Injected after construction; loadData and nextPage both assume it is already set.
     */
    HomeAnimeAdapter adapter;
    /**
     * Injected list that is mutated in place by buildItems, so any holder of this reference sees
     * each rebuild.
     */
    List<MultiItemEntity> items;

    /**
     * Held so that a new loadData can dispose the previous request before starting another.
     */
    BaseObserve<HomeData> subscription;


    /**
     * 1-based page of the recently-updated section. It is reset to 1 by every loadData through
     * buildItems(1).
     */
    private int currentPage = 1;
    /**
     * Written only by addRecentlyUpdate. For other sources, or an empty list, it keeps its earlier
     * value, which starts at 0.
     */
    private int pageCount;
    private HomeData homeData;


    public HomePresenter(HomeContract.Model model, HomeContract.View rootView) {
        super(model, rootView);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onActivityStart() {
        // Only loads when items is empty by EmptyUtil's test, so returning to the screen with data
        // already built does not refetch.
        if (EmptyUtil.isEmpty(items)) {
            mRootView.showLoading();
            loadData();
        }
    }

    public void loadData() {
        // Disposing an unfinished earlier load keeps two responses from both rebuilding items.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
        subscription = mModel.loadHome()
                .subscribeOn(Schedulers.io())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(data -> {
                    homeData = data;
                    buildItems(1);  //构建数据Item
                })
                .subscribeWith(new BaseObserve<HomeData>() {
                    @Override
                    public void onNext(HomeData data) {
                        handleResult(data);
                    }

                    public void handleResult(HomeData data) {
                        if (mRootView != null) {
                            mRootView.hideLoading();
                            mRootView.showBanners(data.getBanners()); //取出banner数据
                            // Passes the same list instance that buildItems just filled.
                            adapter.setNewData(items);  //设置数据
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mRootView != null) {
                            mRootView.hideLoading();
                            // An SSL handshake failure gets a message about proxy or VPN settings.
                            // Any other error asks the user to switch source. Both use duration 0.
                            if (e instanceof SSLHandshakeException) {
                                SnackbarUtils.getInstance().setMessage("ssl链接异常, 1.国内用户请关闭代理VPN软件 2.国外用户请下载穿梭app使用国内代理").setDuration(Snackbar.LENGTH_LONG).show();
                            } else {
                                SnackbarUtils.getInstance().setMessage("加载失败, 点击标题切换其他源看看吧!").setDuration(Snackbar.LENGTH_LONG).show();
                            }
                        }
                    }
                });
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void hideLoading() {
        // Runs on every ON_PAUSE, so a loading indicator never survives the screen going to the
        // background.
        mRootView.hideLoading();
    }


    /**
     * 换一组
     */
    public void nextPage() {
        //如果当前为最后一页,则重置为第一组, 否则执行自增
        if (this.currentPage < pageCount) {
            // Pages cycle: with pageCount 3 the sequence is 1, 2, 3, 1. If pageCount is 0 or 1,
            // every call lands on page 1.
            currentPage++;
        } else {
            currentPage = 1;
        }

        // Rebuilds all sections with the new page; a short last page changes the item count, so
        // the whole adapter is refreshed.
        buildItems(currentPage);
        adapter.notifyDataSetChanged();
    }


    /**
     * 将{@link HomeData} 数据转换成需要的 item
     */
    private void buildItems(int currentPage) {
        // The parameter shadows the field, so this assignment is what makes the page stick for
        // addRecentlyUpdate.
        this.currentPage = currentPage;
        // Clearing first means each call yields exactly one copy of every section.
        items.clear();

        // Source 0 builds the paged layout from the helper methods. Any other value builds the
        // regional layout below, with the recently-updated block added only for source 1.
        if (SourceCache.getDataSource() == 0) {
            addRecentlyUpdate();
            addLatestContribution();
            addEditorRecommend();
        } else {
            if (SourceCache.getDataSource() == 1) {
                HomeModuleTitle uTitle = new HomeModuleTitle();
                uTitle.setResId(R.drawable.empty_icon);
                uTitle.setTitle(Utils.getApp().getString(R.string.recently_update));
                items.add(uTitle);
                // Unlike addRecentlyUpdate, this loop adds every recently-updated item with no
                // paging and no emptiness check.
                for (int i = 0; i < homeData.getRecentlyUpdate().size(); i++) {
                    Anime anime = homeData.getRecentlyUpdate().get(i);
                    // isLeft alternates from index 0 within each section, so the first, third and
                    // later items are marked left.
                    anime.setLeft(i % 2 == 0);
                    anime.setType(0);
                    items.add(anime);
                }
            }


            HomeModuleTitle jTitle = new HomeModuleTitle();
            jTitle.setTitle(Utils.getApp().getString(R.string.jp_anime));
            jTitle.setRightText(Utils.getApp().getString(R.string.more));
            jTitle.setMoreLink(homeData.getJpAnimesMoreLink());
            // All four regional titles use type 4 and carry their section's more-link.
            jTitle.setType(4);
            items.add(jTitle);
            for (int i = 0; i < homeData.getJpAnimes().size(); i++) {
                Anime anime = homeData.getJpAnimes().get(i);
                anime.setType(1);
                anime.setLeft(i % 2 == 0);
                items.add(anime);
            }

            HomeModuleTitle cTitle = new HomeModuleTitle();
            cTitle.setTitle(Utils.getApp().getString(R.string.cn_anime));
            cTitle.setRightText(Utils.getApp().getString(R.string.more));
            cTitle.setMoreLink(homeData.getCnAnimesMoreLink());
            cTitle.setType(4);
            items.add(cTitle);
            for (int i = 0; i < homeData.getCnAnimes().size(); i++) {
                Anime anime = homeData.getCnAnimes().get(i);
                anime.setType(1);
                anime.setLeft(i % 2 == 0);
                items.add(anime);
            }

            HomeModuleTitle aTitle = new HomeModuleTitle();
            aTitle.setTitle(Utils.getApp().getString(R.string.usa_anime));
            aTitle.setRightText(Utils.getApp().getString(R.string.more));
            aTitle.setMoreLink(homeData.getUsaAnimesMoreLink());
            aTitle.setType(4);
            items.add(aTitle);
            for (int i = 0; i < homeData.getUsaAnimes().size(); i++) {
                Anime anime = homeData.getUsaAnimes().get(i);
                anime.setType(1);
                anime.setLeft(i % 2 == 0);
                items.add(anime);
            }

            HomeModuleTitle mTitle = new HomeModuleTitle();
            mTitle.setTitle(Utils.getApp().getString(R.string.movie_anime));
            mTitle.setRightText(Utils.getApp().getString(R.string.more));
            mTitle.setMoreLink(homeData.getMovieAnimesMoreLink());
            mTitle.setType(4);
            items.add(mTitle);
            for (int i = 0; i < homeData.getMovieAnimes().size(); i++) {
                Anime anime = homeData.getMovieAnimes().get(i);
                anime.setType(1);
                anime.setLeft(i % 2 == 0);
                items.add(anime);
            }
        }

    }

    /**
     * Worked example: on page 2, i runs from 6 to 11. If the list has 9 items, the loop breaks at
     * i == 9 after adding indices 6 to 8.
     */
    private void addRecentlyUpdate() {
        //最近更新
        if (EmptyUtil.isNotEmpty(homeData.getRecentlyUpdate())) {
            //计算页码
            this.pageCount = (int) Math.ceil(homeData.getRecentlyUpdate().size() / 6.0);
            // The title is added only when the list is non-empty, so an empty source yields no
            // header.
            HomeModuleTitle uTitle = new HomeModuleTitle();
            uTitle.setResId(R.drawable.empty_icon);
            uTitle.setTitle(Utils.getApp().getString(R.string.recently_update));
            uTitle.setRightText(Utils.getApp().getString(R.string.bufan));
            uTitle.setType(0);
            items.add(uTitle);

            //第一页展示 0~5,  第二页 6~11
            for (int i = (this.currentPage - 1) * 6; i < this.currentPage * 6; i++) {
                // Checking equality with the size is enough because i starts below the size on
                // valid pages and rises by one each step.
                if (i == homeData.getRecentlyUpdate().size()) {
                    break;  //如果数量不足6个, 则结束循环
                }
                Anime anime = homeData.getRecentlyUpdate().get(i);
                // Parity uses the absolute index, so on page 2 index 6 is still marked left.
                anime.setLeft(i % 2 == 0);
                anime.setType(0);
                items.add(anime);
            }
        }
    }

    /**
     * Adds a header and every latest contribution, item type 1, only when that list is non-empty.
     */
    private void addLatestContribution() {
        //最新投稿
        if (EmptyUtil.isNotEmpty(homeData.getLatestContribution())) {
            HomeModuleTitle lTitle = new HomeModuleTitle();
            lTitle.setTitle(Utils.getApp().getString(R.string.user_contribution));
            lTitle.setRightText(Utils.getApp().getString(R.string.more));
            lTitle.setType(1);
            items.add(lTitle);

            for (int i = 0; i < homeData.getLatestContribution().size(); i++) {
                Anime anime = homeData.getLatestContribution().get(i);
                anime.setType(1);
                anime.setLeft(i % 2 == 0);
                items.add(anime);
            }
        }
    }

    /**
     * Adds a header and every editor recommendation, item type 2, only when that list is
     * non-empty. This is the last section for source 0.
     */
    private void addEditorRecommend() {
        //编辑器推荐
        if (EmptyUtil.isNotEmpty(homeData.getEditorRecommend())) {
            HomeModuleTitle eTitle = new HomeModuleTitle();
            eTitle.setResId(R.drawable.empty_icon);
            eTitle.setTitle(Utils.getApp().getString(R.string.editor_recommend));
            items.add(eTitle);

            for (int i = 0; i < homeData.getEditorRecommend().size(); i++) {
                Anime anime = homeData.getEditorRecommend().get(i);
                anime.setType(2);
                anime.setLeft(i % 2 == 0);
                items.add(anime);
            }
        }
    }
}
