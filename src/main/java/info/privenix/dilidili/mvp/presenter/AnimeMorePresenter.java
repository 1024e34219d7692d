/*
 * Pages through the anime list for the link passed in the launching intent, feeding an injected
 * list adapter. reload fetches page 1, replaces the list and sets page to 2. loadMore fetches the
 * current page and appends it, advancing page only on success. Both deliver on the main thread and
 * stop when the activity is destroyed.
 */
package info.privenix.dilidili.mvp.presenter;

import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import info.privenix.dilidili.app.BaseObserve;
import info.privenix.dilidili.mvp.contract.AnimeMoreContract;
import info.privenix.dilidili.mvp.model.entity.Anime;
import info.privenix.dilidili.mvp.model.entity.BasePagingResult;
import info.privenix.dilidili.mvp.ui.adapter.AnimeListAdapter;
import info.privenix.dilidili.util.SnackbarUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AnimeMorePresenter extends BasePresenter<AnimeMoreContract.Model, AnimeMoreContract.View> {

    AnimeListAdapter adapter;
    /**
     * Next page loadMore will request. After reload it is 2, and after a successful loadMore of
     * page 2 it is 3. A failed loadMore leaves it unchanged, so the same page is asked for again.
     */
    int page = 1;

    /**
     * Read in a field initializer, which runs after super(model, rootView) has returned.
     */
    private String link = mRootView.getActivity().getIntent().getStringExtra("link");

    public AnimeMorePresenter(AnimeMoreContract.Model model, AnimeMoreContract.View rootView) {
        super(model, rootView);
    }

    public void reload() {
        mRootView.showLoading();
        mModel.loadAnimes(link, 1).subscribeOn(Schedulers.io())
                .compose(RxLifecycleUtils.bindUntilEvent(mRootView, ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserve<BasePagingResult<Anime>>() {
                    @Override
                    public void onNext(BasePagingResult<Anime> result) {
                        if (null != mRootView) {
                            mRootView.hideLoading();
                            adapter.setNewData(result.getResults());
                            // If the first page already reports no more results, load-more is
                            // closed at once so the list never asks for page 2.
                            if (!result.hasMore()) {
                                adapter.loadMoreEnd();
                            }
                            page = 2;
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        mRootView.hideLoading();
                        super.onError(throwable);
                    }


                    @Override
                    public void onError(Throwable e, int code) {
                        super.onError(e, code);
                        SnackbarUtils.getInstance().setMessage("数据获取失败，请稍后重试！").show();
                    }
                });
    }

    public void loadMore() {
        mModel.loadAnimes(link, page).subscribeOn(Schedulers.io())
                .compose(RxLifecycleUtils.bindUntilEvent(mRootView, ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserve<BasePagingResult<Anime>>() {
                    @Override
                    public void onNext(BasePagingResult<Anime> result) {
                        adapter.addData(result.getResults());
                        // loadMoreComplete lets the adapter trigger the next loadMore; loadMoreEnd
                        // stops further requests.
                        if (result.hasMore()) {
                            adapter.loadMoreComplete();
                        } else {
                            adapter.loadMoreEnd();
                        }
                        page += 1;
                    }

                    @Override
                    public void onError(Throwable e, int code) {
                        super.onError(e, code);
                        // page is not advanced here, so the adapter's retry asks for the same
                        // page.
                        adapter.loadMoreFail();
                    }
                });
    }


}
