/*
 * Drives a paged search. search() converts the keyword to simplified Chinese and resets paging.
 * loadResults() fetches the current page off the main thread and feeds it to the injected adapter,
 * and refresh() restarts from the first page. The page counter, keyword and rule are state shared
 * with the observer callbacks, so setRule() and adapter injection have to happen before the first
 * load. A first-page failure with a HUAYUAN rule sets a global mirror flag and retries.
 */
package info.privenix.dilidili.mvp.presenter;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;
import android.support.design.widget.Snackbar;

import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;

import info.privenix.dilidili.app.BaseObserve;
import info.privenix.dilidili.mvp.contract.SearchContract;
import info.privenix.dilidili.mvp.model.api.Api;
import info.privenix.dilidili.mvp.model.entity.BasePagingResult;
import info.privenix.dilidili.mvp.model.entity.SearchItem;
import info.privenix.dilidili.mvp.model.entity.SearchRule;
import info.privenix.dilidili.mvp.ui.adapter.SearchAdapter;
import info.privenix.dilidili.util.EmptyUtil;
import info.privenix.dilidili.util.SnackbarUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import taobe.tec.jcc.JChineseConvertor;

public class SearchPresenter extends BasePresenter<SearchContract.Model, SearchContract.View> {

    SearchAdapter adapter;
    /**
     * Index of the next page to request; it starts at 0 and is advanced only after a successful
     * result.
     */
    private int page = 0;

    private String keyword;
    private SearchRule rule;

    public SearchPresenter(SearchContract.Model model, SearchContract.View rootView) {
        super(model, rootView);
    }

    public void search(final String keyword) {
        // Runs only when no keyword is stored yet or the input differs from the stored one; the
        // stored value is the simplified form.
        if(EmptyUtil.isEmpty(this.keyword) || !this.keyword.equals(keyword)){
            mRootView.showLoading();
            this.keyword = toSimplified(keyword);
            this.page = 0;
            loadResults();
        }
    }



    public String toSimplified(String keyword) {
        String simplified = keyword;
        // If the converter throws IOException, the unconverted keyword is returned, so the search
        // still goes ahead.
        try {
            simplified = JChineseConvertor.getInstance().t2s(keyword);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return simplified;
    }

    public void loadResults() {
        mModel.loadSearchResults(rule, keyword, page)
                .subscribeOn(Schedulers.io())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserve<BasePagingResult<SearchItem>>() {
                    @Override
                    public void onNext(BasePagingResult<SearchItem> result) {
                        handleResult(result);
                    }

                    public void handleResult(BasePagingResult<SearchItem> result) {
                        if (SearchPresenter.this.mRootView != null) {

                            // Page 0 replaces the adapter contents and ends the loading state;
                            // later pages are appended to the list.
                            if (page == 0) {
                                mRootView.hideLoading();
                                adapter.setNewData(result.getResults());
                                if (EmptyUtil.isEmpty(result.getResults())) {
                                    SnackbarUtils.getInstance().setMessage("什么都没有, 减少几个字再搜索看看吧!").setDuration(Snackbar.LENGTH_LONG).show();
                                }

                                if (!result.hasMore()) {
                                    adapter.loadMoreEnd();
                                }
                            } else {
                                adapter.addData(result.getResults());
                                if (result.hasMore()) {
                                    adapter.loadMoreComplete();
                                } else {
                                    adapter.loadMoreEnd();
                                }
                            }

                            // Advances only on success, so a failed page is requested again with
                            // the same index. Example: the first result arrives with page 0, and
                            // page becomes 1 for the next loadResults().
                            page++;
                        }
                    }


                    @Override
                    public void onFailure(Throwable error, int code) {
                        super.onFailure(error, code);
                        if(SearchPresenter.this.mRootView != null){
                            mRootView.hideLoading();
                            // first page failed on the direct site: switch to the mirror server and retry once
                            if(page == 0 && rule.getType().equals("HUAYUAN") && !Api.useDmhyMirror) {
                                SnackbarUtils.getInstance().setMessage("搜索失败，正在为你切换到镜像服务器，请稍后!").show();
                                Api.useDmhyMirror = true;
                                loadResults();
                            } else if(SearchPresenter.this.page == 0 &&  code == BaseObserve.CODE_FAILURE) {
                                SnackbarUtils.getInstance().setMessage("搜索失败，请稍后重试!").show();
                            } else {
                                adapter.loadMoreFail();
                            }
                        }
                    }
                });

    }

    /**
     * Bound to the lifecycle pause event so the loading indicator is dismissed when the screen
     * pauses.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void hideLoading() {
        mRootView.hideLoading();
    }

    /**
     * Unlike search(), this keeps the keyword and shows no loading indicator; page 0 makes the
     * result replace the list.
     */
    public void refresh() {
        this.page = 0;
        loadResults();
    }

    public void setRule(SearchRule rule) {
        this.rule = rule;
    }
}
