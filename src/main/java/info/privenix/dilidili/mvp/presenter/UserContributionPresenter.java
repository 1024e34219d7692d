/*
 * Loads the user contributions screen while its list is empty. On start it fetches modules and
 * banners, flattens the modules into one list of title and anime rows, and hands that list to the
 * injected adapter. The items list is injected and reused: buildItems() rewrites it in place
 * before onNext() passes the same instance to setNewData().
 */
package info.privenix.dilidili.mvp.presenter;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;

import info.privenix.dilidili.R;
import info.privenix.dilidili.app.BaseObserve;
import info.privenix.dilidili.mvp.contract.UserContributionContract;
import info.privenix.dilidili.mvp.model.entity.Anime;
import info.privenix.dilidili.mvp.model.entity.ContributionModuleTitle;
import info.privenix.dilidili.mvp.model.entity.UserContributionResult;
import info.privenix.dilidili.mvp.ui.adapter.UserContributionAdapter;
import info.privenix.dilidili.util.EmptyUtil;
import info.privenix.dilidili.util.SnackbarUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class UserContributionPresenter extends BasePresenter<UserContributionContract.Model, UserContributionContract.View> {

    UserContributionAdapter adapter;
    List<MultiItemEntity> items;
    /**
     * Module titles in module order, rebuilt together with items; public so other code can read
     * them.
     */
    public List<ContributionModuleTitle> moduleTitles = new ArrayList<>();

    public UserContributionPresenter(UserContributionContract.Model model, UserContributionContract.View rootView) {
        super(model, rootView);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void onActivityStart(){
        // Loads only while the list is empty, so returning to the screen after a successful load
        // does not fetch again.
        if (EmptyUtil.isEmpty(this.items)){
            mRootView.showLoading();
            loadData();
        }
    }

    public void loadData() {
        mModel.loadUserContributions()
                .subscribeOn(Schedulers.io())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(result -> buildItems(result.getModules()))
                .subscribe(new BaseObserve<UserContributionResult>() {
                    @Override
                    public void onNext(UserContributionResult result) {
                        handleResult(result);
                    }

                    public void handleResult(UserContributionResult result) {
                        mRootView.hideLoading();
                        mRootView.showBanners(result.getBanners());
                        adapter.setNewData(items);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRootView.hideLoading();
                        // The message text comes from the current activity's request_error string
                        // resource.
                        SnackbarUtils.getInstance().setMessage(mRootView.currentActivity().getString(R.string.request_error)).show();
                    }
                });
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void hideLoading() {
        mRootView.hideLoading();
    }

    /**
     * Expects items to be non-null because it is injected. Both lists are cleared first, so a
     * reload does not duplicate rows.
     */
    private void buildItems(List<UserContributionResult.Module> modules) {
        items.clear();
        moduleTitles.clear();
        for (UserContributionResult.Module module : modules) {
            ContributionModuleTitle item = new ContributionModuleTitle();
            item.setTitle(module.getName());
            item.setLink(module.getLink());
            this.moduleTitles.add(item);
            this.items.add(item);
            for (int j = 0; j < module.getItems().size(); j++) {
                Anime anime = module.getItems().get(j);
                // Alternates within each module and restarts at every title: a module of 3 anime
                // marks them left, right, left.
                anime.setLeft(j % 2 == 0);
                this.items.add(anime);
            }
        }
    }
}
