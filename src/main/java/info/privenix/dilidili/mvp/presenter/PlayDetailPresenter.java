/*
 * Backs the episode detail screen. Using the link passed in the activity's intent, it loads the
 * detail, loads its comments and tracks whether the anime is in the user's favorites. It also adds
 * or removes that favorite, posts comments and keeps the local PlayHistory record for play
 * progress. The methods share state: link, playDetail, bbsId, playable, collected and userInfo.
 * loadDetail must succeed first, because the methods that change favorites, comments and records
 * either return early or read playDetail while it is still null. commentAdapter is injected after
 * construction, and the lifecycle callbacks drive the first load and each refresh of the favorite
 * state.
 */
package info.privenix.dilidili.mvp.presenter;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Intent;

import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import info.privenix.dilidili.app.BaseObserve;
import info.privenix.dilidili.mvp.contract.PlayDetailContract;
import info.privenix.dilidili.mvp.model.api.service.UserService;
import info.privenix.dilidili.mvp.model.entity.BaseResp;
import info.privenix.dilidili.mvp.model.entity.CollectResult;
import info.privenix.dilidili.mvp.model.entity.Comment;
import info.privenix.dilidili.mvp.model.entity.PlayDetail;
import info.privenix.dilidili.mvp.model.entity.PlayHistory;
import info.privenix.dilidili.mvp.model.entity.UserInfo;
import info.privenix.dilidili.mvp.ui.activity.LoginActivity;
import info.privenix.dilidili.mvp.ui.adapter.CommentAdapter;
import info.privenix.dilidili.util.EmptyUtil;
import info.privenix.dilidili.util.PlayUtils;
import info.privenix.dilidili.util.TimeUtils;
import info.privenix.dilidili.util.Utils;
import info.privenix.dilidili.util.cache.UserCache;
import info.privenix.dilidili.util.network.MyRetryWithDelay;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PlayDetailPresenter extends BasePresenter<PlayDetailContract.Model, PlayDetailContract.View> {
    /**
     * Set by PlayDetailPresenter_MembersInjector after the constructor returns, so it must not be
     * used in the constructor. Loaded comments replace its data, and newly posted comments are
     * added at its top.
     */
    CommentAdapter commentAdapter;
    /**
     * Stays null until the first detail arrives. toggleCollect, postComment and checkLogin treat
     * null as "nothing loaded yet" and do nothing.
     */
    PlayDetail playDetail;
    PlayHistory playHistory;
    /**
     * Mirrors the server's favorite state. Only refreshCollectState and a successful toggleCollect write it,
     * and it decides whether the next toggle adds or deletes.
     */
    boolean collected = false;
    /**
     * Reset to false at the start of each loadDetail. It is set again only if the new anime link
     * passes PlayUtils.isPlayable, and it gates the favorite query in refreshCollectState.
     */
    boolean playable = false;
    /**
     * Holds the links whose record was posted successfully, so submitAnimeRecord sends at most one
     * successful post per link during this presenter's life.
     */
    private List<String> submittedLinks = new ArrayList<>();
    /**
     * Taken from the loaded detail and passed to loadComments together with link.
     */
    String bbsId = null;
    /**
     * A snapshot of the cached user, refreshed only in refreshCollectState. postComment and checkLogin read
     * this snapshot rather than UserCache.
     */
    private UserInfo userInfo;
    private String link;
    private String cover;
    private String animeLink;
    /**
     * Holds the pending comment-refresh timer so that the next scheduleTimeout or cancelTimeout
     * can dispose it.
     */
    private BaseObserve<Long> timerSubscription = null;

    /**
     * Reads the intent extras through the view's activity, so that activity must already exist
     * when the presenter is built. link feeds the first load, while cover and animeLink are only
     * fallbacks for a detail that lacks them.
     */
    public PlayDetailPresenter(PlayDetailContract.Model model, PlayDetailContract.View rootView) {
        super(model, rootView);
        link = rootView.currentActivity().getIntent().getStringExtra("link");
        cover = rootView.currentActivity().getIntent().getStringExtra("cover");
        animeLink = rootView.currentActivity().getIntent().getStringExtra("animeLink");
    }

    /**
     * Runs when the lifecycle owner reaches ON_CREATE, if this presenter is registered as its
     * observer. It starts the first load with the intent's link.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {
        loadDetail(link);
    }

    /**
     * Reassigns this.link, so the comments, records and progress saves that follow all use the new
     * link. Calling it with another link switches the screen to that item.
     */
    public void loadDetail(String link) {
        playable = false;
        mRootView.showLoading();
        this.link = link;
        // The PlayHistory lookup runs in doOnNext on the io thread, before delivery. By the time
        // the detail reaches the view, getPlayRecord already returns the record for this link, or
        // null if none exists.
        mModel.loadPlayDetail(link)
                .doOnNext(detail -> this.playHistory = Utils.getDaoSession().getPlayHistoryDao().load(link))
                .subscribeOn(Schedulers.io())
                .compose(RxLifecycleUtils.bindUntilEvent(mRootView, ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserve<PlayDetail>() {

                    @Override
                    public void onNext(PlayDetail detail) {
                        handleDetail(detail);
                    }

                    private void handleDetail(PlayDetail detail) {
                        if (mRootView != null) {
                            // The intent's values fill gaps only. For example, if the detail has
                            // an empty cover and the intent carried one, the intent's cover is
                            // used. A non-empty cover in the detail is kept.
                            if (EmptyUtil.isEmpty(detail.getAnimeLink()) && EmptyUtil.isNotEmpty(animeLink))
                                detail.setAnimeLink(animeLink);
                            if (EmptyUtil.isEmpty(detail.getCover()) && EmptyUtil.isNotEmpty(cover))
                                detail.setCover(cover);

                            playDetail = detail;
                            bbsId = detail.getBbsId();
                            // The favorite state is fetched only for playable anime links.
                            // refreshCollectState reads playable, which is set to true on the line just
                            // before the call.
                            if (PlayUtils.isPlayable(detail.getAnimeLink())) {
                                playable = true;
                                refreshCollectState();
                            }
                            // Must run after bbsId has been assigned, because loadComments sends
                            // it.
                            loadComments();
                            mRootView.showPlayDetail(playDetail);
                            mRootView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e, int code) {
                        super.onError(e, code);
                        if (mRootView != null) {
                            mRootView.hideLoading();
                            if (code == BaseObserve.CODE_FAILURE) mRootView.showMessage("数据获取失败，请稍后重试！");
                        }
                    }
                });
    }

    public void loadComments() {
        // Each attempt is cut off after 3 seconds. The resulting timeout error goes to
        // MyRetryWithDelay(2, 1), which decides whether to subscribe again. A successful list
        // replaces all the adapter data.
        mModel.loadComments(link, bbsId).subscribeOn(Schedulers.io())
                .timeout(3, TimeUnit.SECONDS)
                .retryWhen(new MyRetryWithDelay(2, 1))
                .compose(RxLifecycleUtils.bindUntilEvent(mRootView, ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserve<List<Comment>>() {

                    @Override
                    public void onNext(List<Comment> list) {
                        handleComments(list);
                    }

                    private void handleComments(List<Comment> list) {
                        commentAdapter.setNewData(list);
                    }

                    @Override
                    public void onError(Throwable e, int code) {
                        super.onError(e, code);
                        if (code == BaseObserve.CODE_FAILURE) mRootView.showMessage("评论拉取失败!");
                    }
                });
    }

    /**
     * Sends the record only if this link has no successful post yet. playDetail is read without a
     * check, so this must be called after a detail has loaded. The link is added only in onNext,
     * so after a failure the next call posts again.
     */
    public void submitAnimeRecord(String episodeTitle) {
        if (!submittedLinks.contains(link)) {
            mModel.addHistory(playDetail.getTitle(), playDetail.getCover(), playDetail.getAnimeLink(), episodeTitle, link).subscribeOn(Schedulers.io())
                    .compose(RxLifecycleUtils.bindUntilEvent(mRootView, ActivityEvent.DESTROY))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserve<BaseResp>() {

                        @Override
                        public void onNext(BaseResp resp) {
                            handleSubmitted(resp);
                        }

                        private void handleSubmitted(BaseResp resp) {
                            if (submittedLinks != null)
                                submittedLinks.add(link);
                        }

                        // super.onError is not called, so BaseObserve's own error handling is
                        // skipped for this request.
                        @Override
                        public void onError(Throwable e) {
                            // failures are ignored silently
                        }
                    });
        }
    }

    /**
     * Adds or removes the favorite depending on collected. UserCache.fetchUser supplies the uid,
     * which flatMap passes to the matching UserService call. setCollectEnabled(false) is called before
     * the request, and setCollectEnabled(true) is called on success and on error alike. collected
     * changes only after the server confirms, so a failed request leaves the state as it was.
     */
    public void toggleCollect() {
        if (playDetail != null) {
            mRootView.setCollectEnabled(false);
            if (collected) {
                UserCache.fetchUser()
                        .flatMap(info -> Utils.getRepositoryManager().obtainRetrofitService(UserService.class).deleteCollection(info.getUid(), playDetail.getAnimeLink()))
                        .subscribeOn(Schedulers.io())
                        .compose(RxLifecycleUtils.bindUntilEvent(mRootView, ActivityEvent.DESTROY))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserve<BaseResp>() {

                            @Override
                            public void onNext(BaseResp resp) {
                                handleUncollected(resp);
                            }

                            private void handleUncollected(BaseResp resp) {
                                mRootView.setCollectEnabled(true);
                                PlayDetailPresenter.this.collected = false;
                                // showCollectState receives the new favorite state, the same way
                                // refreshCollectState reports it.
                                mRootView.showCollectState(collected);
                                mRootView.showMessage("已取消收藏");
                            }

                            @Override
                            public void onError(Throwable e, int code) {
                                super.onError(e, code);
                                mRootView.setCollectEnabled(true);
                                if (code == BaseObserve.CODE_FAILURE) mRootView.showMessage("操作失败!");
                            }
                        });
            } else {
                UserCache.fetchUser()
                        .flatMap(info -> Utils.getRepositoryManager().obtainRetrofitService(UserService.class).addCollection(info.getUid(), playDetail.getTitle(), playDetail.getCover(), playDetail.getAnimeLink()))
                        .subscribeOn(Schedulers.io())
                        .compose(RxLifecycleUtils.bindUntilEvent(mRootView, ActivityEvent.DESTROY))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserve<BaseResp>() {

                            @Override
                            public void onNext(BaseResp resp) {
                                handleCollected(resp);
                            }

                            private void handleCollected(BaseResp resp) {
                                mRootView.setCollectEnabled(true);
                                PlayDetailPresenter.this.collected = true;
                                mRootView.showCollectState(collected);
                                mRootView.showMessage("收藏成功");
                            }

                            @Override
                            public void onError(Throwable e, int code) {
                                super.onError(e, code);
                                mRootView.setCollectEnabled(true);
                                if (code == BaseObserve.CODE_FAILURE) mRootView.showMessage("操作失败!");
                            }
                        });
            }
        }
    }

    /**
     * Also runs on every ON_RESUME. userInfo is re-read from UserCache before the playable check,
     * so after returning from LoginActivity the new user is picked up even when no query is made.
     * With no user, collected is false. If the query fails, collected is also treated as false.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void refreshCollectState() {
        userInfo = UserCache.getUser();
        if (playable && mRootView != null) {
            if (userInfo == null) {
                collected = false;
                mRootView.showCollectState(collected);
            } else {
                // playDetail is read here, but playable is true only after a detail has been
                // stored, so it is not null on this path.
                Utils.getRepositoryManager().obtainRetrofitService(UserService.class).isCollected(userInfo.getUid(), playDetail.getAnimeLink())
                        .subscribeOn(Schedulers.io())
                        .compose(RxLifecycleUtils.bindUntilEvent(mRootView, ActivityEvent.DESTROY))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserve<CollectResult>() {

                            @Override
                            public void onNext(CollectResult result) {
                                handleCollectResult(result);
                            }

                            private void handleCollectResult(CollectResult result) {
                                if (mRootView != null) {
                                    collected = result.getCollect();
                                    mRootView.showCollectState(result.getCollect());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (mRootView != null) {
                                    collected = false;
                                    mRootView.showCollectState(collected);
                                }
                            }
                        });
            }
        }
    }

    /**
     * Waits 4 seconds, then asks the view to refresh comments. Each call first cancels the pending
     * timer, so only the latest one fires. For example, calls at 0 s and 3 s give a single refresh
     * at 7 s.
     */
    public void scheduleTimeout() {
        cancelTimeout();
        timerSubscription = Observable.timer(4, TimeUnit.SECONDS)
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
                            mRootView.onParseTimeout();
                        }
                    }
                });
    }

    /**
     * Does nothing when no timer was started or when it has already fired or been disposed.
     */
    public void cancelTimeout() {
        if (timerSubscription != null && !timerSubscription.isDisposed())
            timerSubscription.dispose();
    }

    /**
     * Empty content is rejected before any request is made. The uid comes from the userInfo
     * snapshot, so checkLogin or refreshCollectState must have found a user first.
     */
    public void postComment(String content, Long replyId, Integer replyUid, String replyNickname) {
        if (playDetail != null) {
            if (EmptyUtil.isEmpty(content)) {
                mRootView.showMessage("请输入评论内容!");
            } else {
                Utils.getRepositoryManager().obtainRetrofitService(UserService.class).postComment(userInfo.getUid(), link, content, replyId, replyUid, false, playDetail.getTitle())
                        .subscribeOn(Schedulers.io())
                        .compose(RxLifecycleUtils.bindUntilEvent(mRootView, ActivityEvent.DESTROY))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserve<BaseResp>() {

                            @Override
                            public void onNext(BaseResp resp) {
                                handleCommentPosted(resp);
                            }

                            // Builds the comment locally from the snapshot user and inserts it at
                            // position 0, so it shows at the top without reloading the list.
                            // createTime comes from the device clock, and the reply fields are
                            // copied so the reply target is shown.
                            private void handleCommentPosted(BaseResp resp) {
                                if (mRootView != null) {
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
                                if (mRootView != null && code == BaseObserve.CODE_FAILURE) mRootView.showMessage("操作失败!");
                            }
                        });
            }
        }
    }

    /**
     * Returns false without doing anything when no detail is loaded. Without a user, it opens
     * LoginActivity and returns false. After that login, the ON_RESUME call to refreshCollectState refreshes
     * userInfo, and the next call returns true.
     */
    public boolean checkLogin() {
        boolean loggedIn = false;
        if (playDetail != null) {
            if (userInfo == null) {
                mRootView.launchActivity(new Intent(mRootView.currentActivity(), LoginActivity.class));
            }
            loggedIn = (userInfo != null);
        }
        return loggedIn;
    }

    /**
     * Ignores a zero progress and a duration of 1 or less. Close to the end, the history is
     * removed instead of saved: progress 95000 with duration 100000 leaves 5000, which is at most
     * 10000, so the record is deleted and forgotten; a later save inserts it again. setDuration
     * receives the position and setTotal the length.
     */
    public void saveProgress(long progress, long duration) {
        if (progress != 0 && duration > 1) {
            if (duration - progress <= 10000) {
                // 结束的不保存历史记录
                if (playHistory != null) {
                    Utils.getDaoSession().getPlayHistoryDao().delete(playHistory);
                    playHistory = null;
                }
            } else if (playHistory == null) {
                // The first save for this link inserts a new record. Later saves update the same
                // object through the DAO.
                playHistory = new PlayHistory();
                playHistory.setLink(link);
                playHistory.setTotal(duration);
                playHistory.setDuration(progress);
                Utils.getDaoSession().getPlayHistoryDao().insert(playHistory);
            } else {
                playHistory.setTotal(duration);
                playHistory.setDuration(progress);
                Utils.getDaoSession().getPlayHistoryDao().update(playHistory);
            }
        }
    }

    /**
     * Returns null until loadDetail's lookup finds a record or saveProgress creates one.
     */
    public PlayHistory getPlayRecord() {
        return playHistory;
    }
}
