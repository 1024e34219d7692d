/*
 * Turns AnimeDetailModule.provideAdapter() into a Provider; each get() creates a new
 * CommentAdapter, since nothing is cached here.
 */
package info.privenix.dilidili.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import info.privenix.dilidili.mvp.ui.adapter.CommentAdapter;

public final class AnimeDetailModule_ProvideAdapterFactory
    implements Factory<CommentAdapter> {
  private final AnimeDetailModule module;

  public AnimeDetailModule_ProvideAdapterFactory(AnimeDetailModule module) {
    this.module = module;
  }

  @Override
  public CommentAdapter get() {
    // A null adapter from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static shorthand for the constructor; the module is not checked.
   */
  public static AnimeDetailModule_ProvideAdapterFactory create(AnimeDetailModule module) {
    return new AnimeDetailModule_ProvideAdapterFactory(module);
  }
}
