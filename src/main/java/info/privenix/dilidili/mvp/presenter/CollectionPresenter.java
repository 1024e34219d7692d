/*
 * Presenter for a paged list of collection entries that loads, pages and removes items for one of
 * two modes, chosen once from the launching intent's "type" extra. When that extra equals
 * CollectionActivity.HISTORY_TYPE, loading uses loadHistory with creation times and
 * removal uses deleteHistory; otherwise it uses loadCollections with update times and
 * deleteCollection. Each request runs on the io scheduler, is delivered on the main thread, and
 * writes into the injected adapter. loadData fills the first page, loadMore appends using the last
 * item as a cursor, and removeItem drops one row after the server replies.
 */
package info.privenix.dilidili.mvp.presenter;

import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import info.privenix.dilidili.app.BaseObserve;
import info.privenix.dilidili.mvp.contract.CollectionContract;
import info.privenix.dilidili.mvp.model.entity.BasePagingResult;
import info.privenix.dilidili.mvp.model.entity.BaseResp;
import info.privenix.dilidili.mvp.model.entity.Collection;
import info.privenix.dilidili.mvp.ui.activity.CollectionActivity;
import info.privenix.dilidili.mvp.ui.adapter.CollectionAdapter;
import info.privenix.dilidili.util.SnackbarUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CollectionPresenter extends BasePresenter<CollectionContract.Model, CollectionContract.View> {

    /**
     * Set by CollectionPresenter_MembersInjector after the constructor returns, so it is null
     * during construction. It must be set before any load or remove method runs.
     */
    CollectionAdapter adapter;

    /**
     * Field initializers run after super(model, rootView), so mRootView is already assigned here.
     * The mode is read once, and every method branches on this captured value.
     */
    String type = mRootView.currentActivity().getIntent().getStringExtra("type");

    public CollectionPresenter(CollectionContract.Model model, CollectionContract.View rootView) {
        super(model, rootView);
    }


    /**
     * Shows the loading state and requests with a null cursor. The subscription is tied to the
     * activity's DESTROY event, so a response that arrives after destroy is dropped.
     */
    public void loadData() {
        mRootView.showLoading();
        (CollectionActivity.HISTORY_TYPE.equals(type) ? mModel.loadHistory(null)
                : mModel.loadCollections(null)).subscribeOn(Schedulers.io())
                .compose(RxLifecycleUtils.bindUntilEvent(mRootView, ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserve<BasePagingResult<Collection>>() {
                    @Override
                    public void onNext(BasePagingResult<Collection> result) {
                        handleResult(result);
                    }

                    public void handleResult(BasePagingResult<Collection> result) {
                        if (mRootView != null) {
                            mRootView.hideLoading();
                            // Replaces all rows. When hasMore() is false, loadMoreEnd tells the
                            // adapter not to ask for another page.
                            adapter.setNewData(result.getResults());
                            if (!result.hasMore()) {
                                adapter.loadMoreEnd();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, int code) {
                        super.onFailure(e, code);
                        if (mRootView != null) {
                            mRootView.hideLoading();
                            // The snackbar asking the user to retry appears only when the failure
                            // code is 0. Other codes get only what super.onFailure does.
                            if (code == BaseObserve.CODE_FAILURE)
                                SnackbarUtils.getInstance().setMessage("数据获取失败，请稍后重试！").show();
                        }
                    }
                });
    }


    /**
     * Precondition: the adapter must hold at least one item. With an empty list the index is -1
     * and get throws. The last row's createTime (history) or updateTime (other mode) is sent as
     * the cursor for the next page.
     */
    public void loadMore() {
        Collection last = adapter.getData().get(adapter.getData().size() - 1);
        (CollectionActivity.HISTORY_TYPE.equals(type) ? mModel.loadHistory(last.getCreateTime())
                : mModel.loadCollections(last.getUpdateTime())).subscribeOn(Schedulers.io())
                .compose(RxLifecycleUtils.bindUntilEvent(mRootView, ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserve<BasePagingResult<Collection>>() {
                    @Override
                    public void onNext(BasePagingResult<Collection> result) {
                        handleResult(result);
                    }

                    public void handleResult(BasePagingResult<Collection> result) {
                        // Appends rows rather than replacing them. loadMoreComplete re-enables the
                        // load-more trigger, while loadMoreEnd shows there are no further pages.
                        adapter.addData(result.getResults());
                        if (result.hasMore()) {
                            adapter.loadMoreComplete();
                        } else {
                            adapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, int code) {
                        super.onFailure(e, code);
                        // Marks the load-more footer as failed so the adapter can offer another
                        // attempt.
                        adapter.loadMoreFail();
                    }
                });
    }


    /**
     * position is captured now and later used for adapter.remove. If rows shift before the reply
     * arrives, a different row is removed.
     */
    public void removeItem(final int position) {
        // A null item skips the request entirely, with no view change.
        final Collection collection = adapter.getItem(position);
        if (collection != null) {
            // The loading dialog is shown before the request is sent. History rows are removed by
            // their latest play URL; other rows go through deleteCollection with their URL.
            mRootView.showLoadingDialog();
            //判断是历史还是收藏
            (CollectionActivity.HISTORY_TYPE.equals(type) ? mModel.deleteHistory(collection.getLatestPlayUrl())
                    : mModel.deleteCollection(collection.getUrl())).subscribeOn(Schedulers.io())
                    .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserve<BaseResp>() {
                        @Override
                        public void onNext(BaseResp resp) {
                            handleResponse(resp);
                        }

                        public void handleResponse(BaseResp resp) {
                            // The loading dialog is hidden on both success and failure, whichever
                            // way the call ends.
                            mRootView.hideLoadingDialog();
                            adapter.remove(position);
                        }

                        @Override
                        public void onFailure(Throwable e, int code) {
                            super.onFailure(e, code);
                            mRootView.hideLoadingDialog();
                            // As in loadData, the snackbar appears only for failure code 0.
                            if (code == BaseObserve.CODE_FAILURE)
                                SnackbarUtils.getInstance().setMessage("操作失败，请稍后重试！").show();
                        }
                    });
        }
    }
}
