/*
 * Turns AnimeMoreModule.provideAdapter() into a Provider; each get() creates a new adapter, since
 * nothing is cached.
 */
package info.privenix.dilidili.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import info.privenix.dilidili.mvp.ui.adapter.AnimeListAdapter;

public final class AnimeMoreModule_ProvideAdapterFactory implements Factory<AnimeListAdapter> {
  private final AnimeMoreModule module;

  public AnimeMoreModule_ProvideAdapterFactory(AnimeMoreModule module) {
    this.module = module;
  }

  @Override
  public AnimeListAdapter get() {
    // A null adapter from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static shorthand for the constructor; the module is not checked.
   */
  public static AnimeMoreModule_ProvideAdapterFactory create(AnimeMoreModule module) {
    return new AnimeMoreModule_ProvideAdapterFactory(module);
  }
}
