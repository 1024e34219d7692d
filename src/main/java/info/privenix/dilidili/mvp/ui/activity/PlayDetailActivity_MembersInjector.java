/*
 * Puts the comment adapter and loading dialog into an existing PlayDetailActivity by writing its
 * fields directly, one dependency per method.
 */
package info.privenix.dilidili.mvp.ui.activity;

import info.privenix.dilidili.mvp.ui.adapter.CommentAdapter;
import info.privenix.dilidili.mvp.ui.view.LoadingDialog;

public final class PlayDetailActivity_MembersInjector {
    public static void injectCommentAdapter(PlayDetailActivity instance, CommentAdapter commentAdapter) {
        instance.commentAdapter = commentAdapter;
    }

    public static void injectLoadingDialog(PlayDetailActivity instance, LoadingDialog loadingDialog) {
        instance.loadingDialog = loadingDialog;
    }
}
