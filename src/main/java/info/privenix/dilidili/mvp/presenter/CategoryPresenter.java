/*
 * Feeds the category browsing screen. requestCategories starts two independent requests, one for
 * categories and one for years, and requestAnimeList loads the anime for a chosen link into an
 * injected list adapter. Only the latest anime list request is kept alive, because a new call
 * disposes the previous one first. All requests deliver on the main thread and are disposed when
 * the activity is destroyed.
 */
package info.privenix.dilidili.mvp.presenter;

import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import info.privenix.dilidili.app.BaseObserve;
import info.privenix.dilidili.mvp.contract.CategoryContract;
import info.privenix.dilidili.mvp.model.entity.Anime;
import info.privenix.dilidili.mvp.model.entity.AnimeCategory;
import info.privenix.dilidili.mvp.model.entity.Years;
import info.privenix.dilidili.mvp.ui.adapter.AnimeListAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CategoryPresenter extends BasePresenter<CategoryContract.Model, CategoryContract.View> {

    AnimeListAdapter adapter;

    /**
     * Holds the in-flight anime list request so a newer call can cancel it; null before the first
     * call.
     */
    private BaseObserve<List<Anime>> searchObserver = null;

    public CategoryPresenter(CategoryContract.Model model, CategoryContract.View rootView) {
        super(model, rootView);
    }

    /**
     * The two requests are not chained, so categories and years may arrive in either order, and
     * one can fail while the other succeeds. Only the categories error path hides the loading
     * indicator.
     */
    public void requestCategories() {

        mModel.loadCategories().subscribeOn(Schedulers.io())
                .compose(RxLifecycleUtils.bindUntilEvent(mRootView, ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserve<List<AnimeCategory>>() {
                    @Override
                    public void onNext(List<AnimeCategory> list) {
                        if (null != mRootView) {
                            mRootView.showCategories(list);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        if (null != mRootView) {
                            mRootView.hideLoading();
                        }
                    }
                });

        mModel.loadYears().subscribeOn(Schedulers.io())
                .compose(RxLifecycleUtils.bindUntilEvent(mRootView, ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserve<List<Years>>() {
                    @Override
                    public void onNext(List<Years> list) {
                        if (null != mRootView) {
                            mRootView.showYears(list);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                });
    }

    public void requestAnimeList(String link) {
        // Cancelling the older request keeps a slow earlier response from overwriting the list
        // after a newer selection.
        if (searchObserver != null && !searchObserver.isDisposed()) {
            searchObserver.dispose();
        }

        mRootView.showLoading();
        // subscribeWith returns the observer itself, which is what the next call disposes.
        searchObserver = mModel.loadAnimes(link).subscribeOn(Schedulers.io())
                .compose(RxLifecycleUtils.bindUntilEvent(mRootView, ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new BaseObserve<List<Anime>>() {
                    @Override
                    public void onNext(List<Anime> list) {
                        if (null != mRootView) {
                            mRootView.hideLoading();
                            // The list replaces the adapter's data entirely rather than appending.
                            adapter.setNewData(list);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        if (null != mRootView) {
                            mRootView.hideLoading();
                        }
                    }
                });
    }

}
