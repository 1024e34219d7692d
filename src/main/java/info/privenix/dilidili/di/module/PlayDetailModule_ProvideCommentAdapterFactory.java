/*
 * Backs the CommentAdapter binding. Each get() calls PlayDetailModule.provideCommentAdapter(),
 * producing a new adapter over a new empty list.
 */
package info.privenix.dilidili.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import info.privenix.dilidili.mvp.ui.adapter.CommentAdapter;

public final class PlayDetailModule_ProvideCommentAdapterFactory implements Factory<CommentAdapter> {
  private final PlayDetailModule module;

  public PlayDetailModule_ProvideCommentAdapterFactory(PlayDetailModule module) {
    this.module = module;
  }

  @Override
  public CommentAdapter get() {
    // A null adapter is turned into NullPointerException with this message instead of being
    // injected.
    return Preconditions.checkNotNull(module.provideCommentAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PlayDetailModule_ProvideCommentAdapterFactory create(PlayDetailModule module) {
    return new PlayDetailModule_ProvideCommentAdapterFactory(module);
  }
}
