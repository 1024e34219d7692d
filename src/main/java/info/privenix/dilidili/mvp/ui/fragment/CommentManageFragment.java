/*
 * Shows a list of comments of the kind named by the "type" argument and lets the user open or
 * delete them. loadComments fetches the list from UserService in an Rx chain and, on the main
 * thread, puts it into the adapter. It runs when the lazy-load base reports the fragment ready,
 * and again on pull-to-refresh. On a "SELF" list, a long press stores the pressed comment in
 * selectedComment and shows a confirm dialog. The dialog's positive button calls deleteComment,
 * which sends that comment's id and removes the item when the server answers.
 */
package info.privenix.dilidili.mvp.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.RxLifecycleUtils;

import info.privenix.dilidili.R;
import info.privenix.dilidili.app.BaseObserve;
import info.privenix.dilidili.mvp.model.api.service.UserService;
import info.privenix.dilidili.mvp.model.entity.BaseResp;
import info.privenix.dilidili.mvp.model.entity.Comment;
import info.privenix.dilidili.mvp.model.entity.UserInfo;
import info.privenix.dilidili.mvp.ui.adapter.CommentManageAdapter;
import info.privenix.dilidili.mvp.ui.base.LazyFragment;
import info.privenix.dilidili.util.DialogUtil;
import info.privenix.dilidili.util.EmptyUtil;
import info.privenix.dilidili.util.SnackbarUtils;
import info.privenix.dilidili.util.UIHelper;
import info.privenix.dilidili.util.Utils;
import info.privenix.dilidili.util.cache.ThemeCache;
import info.privenix.dilidili.util.cache.UserCache;
import info.privenix.dilidili.util.network.MyRetryWithDelay;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class CommentManageFragment extends LazyFragment {
    CommentManageAdapter adapter;
    MaterialDialog deleteDialog;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    /**
     * Written by the long-press handler just before the dialog is shown. deleteComment reads it
     * for the id, and its success callback reads it again when the response arrives; a later long
     * press replaces it.
     */
    Comment selectedComment;

    /**
     * loadComments and the long-press handler both read "type": "ALL" skips fetching the user
     * first, and only "SELF" allows deletion.
     */
    public static CommentManageFragment newInstance(String type) {
        CommentManageFragment fragment = new CommentManageFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Nothing is injected; data comes from UserService calls made directly in this class.
     */
    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The shared fragment_home layout must hold views with the refreshLayout and recyclerView
        // ids, or the view binding fails.
        return inflater.inflate(R.layout.fragment_home, null);

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        //为 refreshLayout 添加下拉加载样式
        refreshLayout.setColorSchemeResources(ThemeCache.getThemeColor());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts without data; the list arrives later through setNewData in
        // loadComments.
        adapter = new CommentManageAdapter(null);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Comment comment = (Comment) adapter.getItem(position);
            // isDetail() can be null, and such items ignore taps. true opens the anime detail page
            // for the link, and false opens the player with it.
            if (comment != null && comment.isDetail() != null) {
                if (comment.isDetail()) {
                    UIHelper.startAnimeDetail(getActivity(), comment.getTitle(), comment.getLink());
                } else {
                    UIHelper.showPlayer(getActivity(), comment.getTitle(), null, null, comment.getLink());
                }
            }
        });
        adapter.setOnItemLongClickListener((adapter, view, position) -> {
            Comment comment = (Comment) adapter.getItem(position);
            // Returning false leaves the long press unhandled, so an empty position or any list
            // other than "SELF" offers no delete.
            if (comment == null || !"SELF".equals(getArguments().getString("type"))) {
                return false;
            }
            selectedComment = comment;

            // The dialog is built on the first long press and reused after that. Its positive
            // action reads selectedComment, so that field has to be set before show().
            if (deleteDialog == null) {
                deleteDialog = new MaterialDialog.Builder(getContext())
                        .content("确定要删除这条宝贵评论吗？")
                        .positiveText("删除")
                        .negativeText("点错了")
                        .onPositive((dialog, which) -> deleteComment())
                        .build();
            }
            deleteDialog.show();
            return true;
        });
        //下拉刷新
        refreshLayout.setOnRefreshListener(this::loadComments);
    }

    @Override
    public void lazyLoad() {
        //加载数据
        refreshLayout.setRefreshing(true);
        // lazyLoad turns the spinner on itself. A swipe refresh calls loadComments directly,
        // because the swipe already shows the spinner.
        loadComments();
    }

    private void loadComments() {
        String type = getArguments().getString("type");
        Observable<List<Comment>> observable;
        // "ALL" calls the service at once. Any other type first waits for UserCache.fetchUser(),
        // then makes the same call with the same type; the fetched user is not passed to it, so it
        // only gates the request.
        if ("ALL".equals(type)) {
            observable = Utils.getRepositoryManager().obtainRetrofitService(UserService.class)
                    .getManagedComments(type);
        } else {
            observable = UserCache.fetchUser()
                    .flatMap(userInfo -> Utils.getRepositoryManager().obtainRetrofitService(UserService.class)
                            .getManagedComments(type));
        }
        // The 6-second timeout sits after the flatMap, so for non-"ALL" types it covers the user
        // fetch and the request together. The work runs on the io scheduler, results come back on
        // the main thread, and the subscription is tied to this fragment's lifecycle.
        observable
                .timeout(6, TimeUnit.SECONDS)
                .retryWhen(new MyRetryWithDelay(1, 100, TimeUnit.MILLISECONDS))
                .subscribeOn(Schedulers.io())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserve<List<Comment>>() {
                    @Override
                    public void onNext(List<Comment> commentList) {
                        // The binding's unbind sets refreshLayout to null, so a result that
                        // arrives after that is dropped.
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                            // An empty or null result keeps the previous list in the adapter and
                            // only shows a message.
                            if (EmptyUtil.isEmpty(commentList)) {
                                SnackbarUtils.getInstance()
                                        .setMessage("别拉啦~ 啥都木有~")
                                        .show();
                            } else {
                                adapter.setNewData(commentList);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, int statusCode) {
                        super.onFailure(t, statusCode);
                        if (refreshLayout != null) refreshLayout.setRefreshing(false);
                        // Other status codes show no message here beyond whatever
                        // BaseObserve.onFailure does.
                        if (statusCode == BaseObserve.CODE_FAILURE) {
                            SnackbarUtils.getInstance()
                                    .setMessage("数据拉取失败，请稍后重试!")
                                    .show();
                        }
                    }
                });
    }

    private void deleteComment() {
        Utils.getRepositoryManager().obtainRetrofitService(UserService.class)
                .deleteComment(selectedComment.getId())
                .subscribeOn(Schedulers.io())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserve<BaseResp>() {
                    @Override
                    public void onNext(BaseResp baseResp) {
                        // Removes the item at the position the confirmed comment has in the
                        // current data; after a refresh replaced the data it is not there.
                        int position = adapter.getData().indexOf(selectedComment);
                        if (position >= 0) adapter.remove(position);
                    }

                    @Override
                    public void onFailure(Throwable t, int statusCode) {
                        super.onFailure(t, statusCode);
                        // A failed delete also stops the spinner, in case a refresh is showing it.
                        if (refreshLayout != null) refreshLayout.setRefreshing(false);
                        if (statusCode == BaseObserve.CODE_FAILURE) {
                            SnackbarUtils.getInstance()
                                    .setMessage("操作失败, 请稍后重试")
                                    .show();
                        }
                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is kept for the fragment's whole life once built, so it is dismissed here.
        DialogUtil.dismissQuietly(deleteDialog);
    }
}
