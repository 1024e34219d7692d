/*
 * Drives the detail screen for one anime, identified by the link string from the launching intent.
 * On activity creation it loads the detail. A successful load starts the collect-state check and
 * the comment load, then hands the detail to the view. toggleCollect, postComment and checkLogin
 * do nothing useful until animeDetail is set, and postComment and checkLogin rely on userInfo,
 * which only refreshCollectState fills. Every request runs on the io scheduler, delivers on the
 * main thread and is disposed when the activity is destroyed.
 */
package info.privenix.dilidili.mvp.presenter;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Intent;

import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import info.privenix.dilidili.app.BaseObserve;
import info.privenix.dilidili.mvp.contract.AnimeDetailContract;
import info.privenix.dilidili.mvp.model.api.service.UserService;
import info.privenix.dilidili.mvp.model.entity.AnimeDetail;
import info.privenix.dilidili.mvp.model.entity.BaseResp;
import info.privenix.dilidili.mvp.model.entity.CollectResult;
import info.privenix.dilidili.mvp.model.entity.Comment;
import info.privenix.dilidili.mvp.model.entity.UserInfo;
import info.privenix.dilidili.mvp.ui.activity.LoginActivity;
import info.privenix.dilidili.mvp.ui.adapter.CommentAdapter;
import info.privenix.dilidili.util.EmptyUtil;
import info.privenix.dilidili.util.TimeUtils;
import info.privenix.dilidili.util.Utils;
import info.privenix.dilidili.util.cache.UserCache;
import info.privenix.dilidili.util.network.MyRetryWithDelay;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AnimeDetailPresenter extends BasePresenter<AnimeDetailContract.Model, AnimeDetailContract.View> {

    /**
     * AnimeDetailPresenter_MembersInjector sets this after construction, so it is still null in
     * the constructor and field initializers.
     */
    CommentAdapter commentAdapter;

    /**
     * Null until the first successful load; loadComments reads its bbs id directly, so it needs a
     * completed load first.
     */
    AnimeDetail animeDetail;

    /**
     * Local copy of the server's collect state for link, which decides whether toggleCollect
     * deletes or adds. It changes only on successful responses, or is set to false when the state
     * check fails.
     */
    boolean collected = false;
    /**
     * Cached by refreshCollectState whenever the user lookup emits, even before the detail has
     * loaded; null is what checkLogin treats as logged out.
     */
    UserInfo userInfo = null;

    /**
     * Field initializers run after super(model, rootView) returns, so this reads the view as the
     * superclass constructor left it; reloadWithLink can replace the value later.
     */
    private String link = mRootView.currentActivity().getIntent().getStringExtra("link");

    public AnimeDetailPresenter(AnimeDetailContract.Model model, AnimeDetailContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Loads the detail for the current link. reloadWithLink also calls it, so it can run more than
     * once and shows the loading indicator each time.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onActivityCreate() {
        mRootView.showLoading();
        mModel.loadAnime(link).subscribeOn(Schedulers.io())
                .compose(RxLifecycleUtils.bindUntilEvent(mRootView, ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserve<AnimeDetail>() {
                    @Override
                    public void onNext(AnimeDetail detail) {
                        // animeDetail is stored before refreshCollectState and loadComments
                        // because both read it; refreshCollectState falls back to an empty stream
                        // while it is null.
                        if (null != mRootView) {
                            animeDetail = detail;
                            mRootView.hideLoading();
                            refreshCollectState();
                            loadComments();
                            mRootView.showAnime(animeDetail);
                        }
                    }

                    @Override
                    public void onError(Throwable e, int code) {
                        super.onError(e, code);
                        if (null != mRootView) {
                            mRootView.hideLoading();
                            // Only CODE_FAILURE adds the retry message; for other codes the
                            // loading indicator is hidden and nothing more is shown here.
                            if (code == BaseObserve.CODE_FAILURE) {
                                mRootView.showMessage("数据获取失败，请稍后重试！");
                            }
                        }
                    }
                });
    }

    /**
     * collected and the adapter's comments keep their old values until the new requests answer.
     */
    public void reloadWithLink(String link) {
        this.link = link;
        onActivityCreate();
    }

    /**
     * Each attempt times out after 3 seconds. Because timeout sits before retryWhen, each
     * resubscription made by MyRetryWithDelay(2, 1) gets a fresh timeout. The result replaces the
     * adapter's data entirely.
     */
    public void loadComments() {
        mModel.loadComments(link, animeDetail.getBbsId())
                .subscribeOn(Schedulers.io())
                .timeout(3, TimeUnit.SECONDS)
                .retryWhen(new MyRetryWithDelay(2, 1))
                .compose(RxLifecycleUtils.bindUntilEvent(mRootView, ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserve<List<Comment>>() {
                    @Override
                    public void onNext(List<Comment> list) {
                        commentAdapter.setNewData(list);
                    }

                    @Override
                    public void onError(Throwable e, int code) {
                        super.onError(e, code);
                        if (code == BaseObserve.CODE_FAILURE) {
                            mRootView.showMessage("评论拉取失败!");
                        }
                    }
                });
    }

    /**
     * The collect control is disabled before the request and re-enabled in both onNext and
     * onError, which blocks overlapping taps. collected flips only on success.
     */
    public void toggleCollect() {
        if (animeDetail != null) {
            mRootView.setCollectEnabled(false);
            if (collected) {
                UserCache.fetchUser().flatMap(userInfo -> Utils.getRepositoryManager().obtainRetrofitService(UserService.class)
                        .deleteCollection(userInfo.getUid(),  link))
                        .subscribeOn(Schedulers.io())
                        .compose(RxLifecycleUtils.bindUntilEvent(mRootView, ActivityEvent.DESTROY))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserve<BaseResp>() {
                            @Override
                            public void onNext(BaseResp resp) {
                                mRootView.setCollectEnabled(true);
                                collected = false;
                                mRootView.showCollectState(collected);
                                mRootView.showMessage("已取消收藏");
                            }

                            @Override
                            public void onError(Throwable e, int code) {
                                super.onError(e, code);
                                mRootView.setCollectEnabled(true);
                                if (code == BaseObserve.CODE_FAILURE) {
                                    mRootView.showMessage("操作失败!");
                                }
                            }
                        });
            } else {
                // Adding sends the detail's title and cover with the link, which is why the outer
                // animeDetail check matters.
                UserCache.fetchUser().flatMap(userInfo -> Utils.getRepositoryManager().obtainRetrofitService(UserService.class)
                        .addCollection(userInfo.getUid(), animeDetail.getTitle(), animeDetail.getCover(), link))
                        .subscribeOn(Schedulers.io())
                        .compose(RxLifecycleUtils.bindUntilEvent(mRootView, ActivityEvent.DESTROY))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserve<BaseResp>() {
                            @Override
                            public void onNext(BaseResp resp) {
                                mRootView.setCollectEnabled(true);
                                collected = true;
                                mRootView.showCollectState(collected);
                                mRootView.showMessage("收藏成功");
                            }

                            @Override
                            public void onError(Throwable e, int code) {
                                super.onError(e, code);
                                mRootView.setCollectEnabled(true);
                                if (code == BaseObserve.CODE_FAILURE) {
                                    mRootView.showMessage("操作失败!");
                                }
                            }
                        });

            }
        }
    }

    /**
     * Runs on every ON_RESUME and after each successful load. On a resume before the detail
     * exists, flatMap returns Observable.empty(), so only userInfo is refreshed and onNext is
     * skipped. The later call from the load path does the real check.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void refreshCollectState() {
        UserCache.fetchUser().flatMap(userInfo -> {
            this.userInfo = userInfo;
            return animeDetail == null ? Observable.empty() : Utils.getRepositoryManager().obtainRetrofitService(UserService.class).isCollected(userInfo.getUid(), link);
        })
                .subscribeOn(Schedulers.io())
                .compose(RxLifecycleUtils.bindUntilEvent(mRootView, ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserve<CollectResult>() {
                    @Override
                    public void onNext(CollectResult result) {
                        if (null != mRootView) {
                            collected = result.getCollect();
                            mRootView.showCollectState(result.getCollect());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // A failed check is shown as not collected, so the next toggleCollect will
                        // try to add.
                        if (null != mRootView) {
                            collected = false;
                            mRootView.showCollectState(collected);
                        }
                    }
                });
    }

    /**
     * Posts a comment for link, or a reply when the reply arguments are given. Empty content is
     * rejected locally with no request. The uid comes from userInfo, so checkLogin must have
     * returned true first.
     */
    public void postComment(String content, final Long replyId, final Integer replyUid, final String replyNickname) {
        if (animeDetail != null) {
            if (EmptyUtil.isEmpty(content)) {
                mRootView.showMessage("请输入评论内容!");
            } else {
                Utils.getRepositoryManager().obtainRetrofitService(UserService.class)
                        .postComment(userInfo.getUid(), link, content, replyId, replyUid, true, animeDetail.getTitle())
                        .subscribeOn(Schedulers.io())
                        .compose(RxLifecycleUtils.bindUntilEvent(mRootView, ActivityEvent.DESTROY))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserve<BaseResp>() {
                            @Override
                            public void onNext(BaseResp resp) {
                                if (null != mRootView) {
                                    // The new comment is built locally from userInfo and the
                                    // current time instead of being refetched, and inserted at
                                    // position 0. replyNickname is used only here and is not sent
                                    // in the request.
                                    Comment comment = new Comment();
                                    comment.setAvatar(userInfo.getAvatar());
                                    comment.setContent(content);
                                    comment.setUid(userInfo.getUid());
                                    comment.setNickname(userInfo.getNickname());
                                    comment.setCreateTime(TimeUtils.millisToString(System.currentTimeMillis(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
                                    comment.setReplyUid(replyUid);
                                    comment.setReplyNickname(replyNickname);
                                    commentAdapter.addData(0, comment);
                                    mRootView.showMessage("评论成功!");
                                }
                            }

                            @Override
                            public void onError(Throwable e, int code) {
                                super.onError(e, code);
                                if (null != mRootView && code == BaseObserve.CODE_FAILURE) {
                                    mRootView.showMessage("操作失败!");
                                }
                            }
                        });
            }
        }
    }

    /**
     * Returns true only when the detail is loaded and a user is cached. With a detail but no user
     * it opens LoginActivity and returns false; with no detail it returns false and opens nothing.
     */
    public boolean checkLogin() {
        if (animeDetail != null) {
            if (userInfo == null) {
                mRootView.launchActivity(new Intent(mRootView.currentActivity(), LoginActivity.class));
            }
            return userInfo != null;
        }
        return false;
    }
}
