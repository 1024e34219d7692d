/*
 * Sets PlayDetailPresenter's package-private commentAdapter field directly, so the field must stay
 * non-private and in the same package.
 */
package info.privenix.dilidili.mvp.presenter;

import info.privenix.dilidili.mvp.ui.adapter.CommentAdapter;

public final class PlayDetailPresenter_MembersInjector {
  public static void injectCommentAdapter(
      PlayDetailPresenter instance, CommentAdapter commentAdapter) {
    instance.commentAdapter = commentAdapter;
  }
}
