/*
 * Backs the HomeAnimeAdapter binding. Each get() calls HomeModule.provideAdapter(), which builds a
 * new adapter over a new empty list.
 */
package info.privenix.dilidili.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import info.privenix.dilidili.mvp.ui.adapter.HomeAnimeAdapter;

public final class HomeModule_ProvideHomeAnimeAdapterFactory implements Factory<HomeAnimeAdapter> {
  private final HomeModule module;

  public HomeModule_ProvideHomeAnimeAdapterFactory(HomeModule module) {
    this.module = module;
  }

  @Override
  public HomeAnimeAdapter get() {
    // A null adapter throws NullPointerException here rather than reaching the injection site.
    return Preconditions.checkNotNull(module.provideAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static HomeModule_ProvideHomeAnimeAdapterFactory create(HomeModule module) {
    return new HomeModule_ProvideHomeAnimeAdapterFactory(module);
  }
}
