/*
 * Assigns an injected CommentAdapter straight into AnimeDetailActivity's package-visible
 * commentAdapter field, with no checks.
 */
package info.privenix.dilidili.mvp.ui.activity;

import info.privenix.dilidili.mvp.ui.adapter.CommentAdapter;

/**
 * 番剧详情 <br>
 */

public final class AnimeDetailActivity_MembersInjector {
    public static void injectCommentAdapter(AnimeDetailActivity instance, CommentAdapter commentAdapter) {
        instance.commentAdapter = commentAdapter;
    }
}
