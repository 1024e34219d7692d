/*
 * Turns AnimeCategoryModule.provideAdapter() into a Provider. It caches nothing, so each get()
 * builds a new adapter unless an outer caching wrapper is used.
 */
package info.privenix.dilidili.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import info.privenix.dilidili.mvp.ui.adapter.AnimeListAdapter;

public final class AnimeCategoryModule_ProvideAnimeListAdapterFactory
    implements Factory<AnimeListAdapter> {
  private final AnimeCategoryModule module;

  public AnimeCategoryModule_ProvideAnimeListAdapterFactory(AnimeCategoryModule module) {
    this.module = module;
  }

  @Override
  public AnimeListAdapter get() {
    // A null from the module throws NullPointerException with this message instead of being
    // returned.
    return Preconditions.checkNotNull(
        module.provideAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static shorthand for the constructor; the module is stored unchecked, so a null fails only on
   * get().
   */
  public static AnimeCategoryModule_ProvideAnimeListAdapterFactory create(AnimeCategoryModule module) {
    return new AnimeCategoryModule_ProvideAnimeListAdapterFactory(module);
  }
}
