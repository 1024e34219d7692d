/*
 * Loads play data for a link and hands it to the view. It also runs a 3-second timer that makes
 * the view hide its top bar unless it is restarted, and it posts a play log whose result is not used.
 * Every request runs on the io scheduler, is disposed when the activity is destroyed and calls
 * back on the main thread.
 */
package info.privenix.dilidili.mvp.presenter;

import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import info.privenix.dilidili.app.BaseObserve;
import info.privenix.dilidili.mvp.contract.PlayContract;
import info.privenix.dilidili.mvp.model.api.service.PlayService;
import info.privenix.dilidili.mvp.model.entity.BaseResp;
import info.privenix.dilidili.mvp.model.entity.PlayDetail;
import info.privenix.dilidili.util.SnackbarUtils;
import info.privenix.dilidili.util.Utils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class PlayPresenter extends BasePresenter<PlayContract.Model, PlayContract.View> {
    /**
     * The pending timer from scheduleHideTopBar. It is disposed only when the timer is restarted or
     * when the activity is destroyed.
     */
    BaseObserve<Long> timerSubscription;

    public PlayPresenter(PlayContract.Model model, PlayContract.View rootView) {
        super(model, rootView);
    }

    /**
     * The one-argument onError is overridden here. Any failure, whatever its code, hides the
     * loading indicator and shows the failure snackbar.
     */
    public void loadPlayDetail(String link) {
        mRootView.showLoading();
        mModel.loadPlay(link)
                .subscribeOn(Schedulers.io())
                .compose(RxLifecycleUtils.bindUntilEvent(mRootView, ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserve<PlayDetail>() {

                    @Override
                    public void onNext(PlayDetail playDetail) {
                        handleDetail(playDetail);
                    }

                    private void handleDetail(PlayDetail playDetail) {
                        mRootView.showPlayDetail(playDetail);
                        mRootView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRootView.hideLoading();
                        SnackbarUtils.getInstance().setMessage("数据获取失败，请稍后重试！").show();
                    }
                });
    }

    /**
     * Disposes any pending timer, then starts a new 3-second one, so only the last call counts.
     * For example, calls at 0 s and 2 s lead to a single hideTopBar at 5 s, unless the activity is
     * destroyed first.
     */
    public void scheduleHideTopBar() {
        if (timerSubscription != null && !timerSubscription.isDisposed())
            timerSubscription.dispose();
        timerSubscription = Observable.timer(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .compose(RxLifecycleUtils.bindUntilEvent(mRootView, ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new BaseObserve<Long>() {

                    @Override
                    public void onNext(Long aLong) {
                        handleTimeout(aLong);
                    }

                    private void handleTimeout(Long aLong) {
                        if (mRootView != null) {
                            mRootView.hideTopBar();
                        }
                    }
                });
    }

    /**
     * The response is ignored. onError is not overridden, so failures are left to BaseObserve's
     * default handling.
     */
    public void submitPlayLog(String link, String title, String playLink) {
        Utils.getRepositoryManager().obtainRetrofitService(PlayService.class)
                .postPlay(link, title, playLink)
                .subscribeOn(Schedulers.io())
                .compose(RxLifecycleUtils.bindUntilEvent(mRootView, ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserve<BaseResp>() {

                    @Override
                    public void onNext(BaseResp baseResp) {
                        handleResponse(baseResp);
                    }

                    private void handleResponse(BaseResp baseResp) {
                        // the response is not used
                    }
                });
    }
}
