/*
 * Presenter that loads the anime list behind a contribution link and shows it in the injected
 * adapter. The request runs on the io scheduler and is bound to the fragment's DESTROY event.
 * Results are delivered on the main thread, where they replace the adapter's rows and end the
 * loading state. On error, loading also ends and a snackbar shows the request_error string.
 */
package info.privenix.dilidili.mvp.presenter;

import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;
import com.trello.rxlifecycle2.android.FragmentEvent;

import info.privenix.dilidili.R;
import info.privenix.dilidili.app.BaseObserve;
import info.privenix.dilidili.mvp.contract.ContributionMoreContract;
import info.privenix.dilidili.mvp.model.entity.Anime;
import info.privenix.dilidili.mvp.ui.adapter.ContributionMoreAdapter;
import info.privenix.dilidili.util.SnackbarUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ContributionMorePresenter extends BasePresenter<ContributionMoreContract.Model, ContributionMoreContract.View> {
    /**
     * Injected after construction by ContributionMorePresenter_MembersInjector, so it is null
     * inside the constructor.
     */
    ContributionMoreAdapter adapter;

    public ContributionMorePresenter(ContributionMoreContract.Model model, ContributionMoreContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Each call replaces the adapter data wholesale. Pagination is not handled here.
     */
    public void loadContributions(String link) {
        mModel.loadContributions(link).subscribeOn(Schedulers.io())
                .compose(RxLifecycleUtils.bindUntilEvent(mRootView, FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserve<List<Anime>>() {
                    @Override
                    public void onNext(List<Anime> list) {
                        handleResult(list);
                    }

                    public void handleResult(List<Anime> list) {
                        mRootView.hideLoading();
                        adapter.setNewData(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Loading is hidden on error as well as success, so the indicator never
                        // stays up after the request ends.
                        mRootView.hideLoading();
                        SnackbarUtils.getInstance()
                                .setMessage(mRootView.currentActivity().getString(R.string.request_error))
                                .show();
                    }
                });
    }
}
