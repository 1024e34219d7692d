/*
 * Exposes the view held by AnimeDetailModule as a Provider; each get() returns the same
 * constructor-supplied object.
 */
package info.privenix.dilidili.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import info.privenix.dilidili.mvp.contract.AnimeDetailContract;

public final class AnimeDetailModule_ProvideAnimeDetailViewFactory
    implements Factory<AnimeDetailContract.View> {
  private final AnimeDetailModule module;

  public AnimeDetailModule_ProvideAnimeDetailViewFactory(AnimeDetailModule module) {
    this.module = module;
  }

  @Override
  public AnimeDetailContract.View get() {
    // A null view given to the module surfaces here as NullPointerException on the first get().
    return Preconditions.checkNotNull(
        module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static shorthand for the constructor; no checks.
   */
  public static AnimeDetailModule_ProvideAnimeDetailViewFactory create(AnimeDetailModule module) {
    return new AnimeDetailModule_ProvideAnimeDetailViewFactory(module);
  }
}
