/*
 * Assigns the comment adapter straight into the presenter's package-private field, which compiles
 * because both classes share a package.
 */
package info.privenix.dilidili.mvp.presenter;

import info.privenix.dilidili.mvp.ui.adapter.CommentAdapter;

public final class AnimeDetailPresenter_MembersInjector {
  public static void injectCommentAdapter(AnimeDetailPresenter instance,
      CommentAdapter commentAdapter) {
    instance.commentAdapter = commentAdapter;
  }
}
