/*
 * Assigns the injected CommentAdapter to the activity's package-private field.
 */
package info.privenix.dilidili.mvp.ui.activity;

import info.privenix.dilidili.mvp.ui.adapter.CommentAdapter;

public final class PlayDetailActivity2_MembersInjector {
  public static void injectCommentAdapter(
      PlayDetailActivity2 instance, CommentAdapter commentAdapter) {
    instance.commentAdapter = commentAdapter;
  }
}
