/*
 * Backs the SearchAdapter binding. Each get() calls SearchModule.provideAdapter(), which builds a
 * new adapter over a new empty list.
 */
package info.privenix.dilidili.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import info.privenix.dilidili.mvp.ui.adapter.SearchAdapter;

public final class SearchModule_ProvideSearchAdapterFactory implements Factory<SearchAdapter> {
  private final SearchModule module;

  public SearchModule_ProvideSearchAdapterFactory(SearchModule module) {
    this.module = module;
  }

  @Override
  public SearchAdapter get() {
    // A null adapter fails here with NullPointerException and this message.
    return Preconditions.checkNotNull(module.provideAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SearchModule_ProvideSearchAdapterFactory create(SearchModule module) {
    return new SearchModule_ProvideSearchAdapterFactory(module);
  }
}
