/*
 * Exposes the view held by AnimeMoreModule as a Provider; every get() returns the
 * constructor-supplied object.
 */
package info.privenix.dilidili.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import info.privenix.dilidili.mvp.contract.AnimeMoreContract;

public final class AnimeMoreModule_ProvideViewFactory implements Factory<AnimeMoreContract.View> {
  private final AnimeMoreModule module;

  public AnimeMoreModule_ProvideViewFactory(AnimeMoreModule module) {
    this.module = module;
  }

  @Override
  public AnimeMoreContract.View get() {
    // A module built with a null view throws NullPointerException here on the first get().
    return Preconditions.checkNotNull(
        module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static shorthand for the constructor; no argument checking.
   */
  public static AnimeMoreModule_ProvideViewFactory create(AnimeMoreModule module) {
    return new AnimeMoreModule_ProvideViewFactory(module);
  }
}
