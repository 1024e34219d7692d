/*
 * Dagger factory for CategoryPresenter. get constructs the presenter with the model and view, then
 * injects the AnimeListAdapter through CategoryPresenter_MembersInjector. The adapter is therefore
 * absent while the constructor runs. Each get call produces a new presenter and queries every
 * provider again.
 */
package info.privenix.dilidili.mvp.presenter;

import dagger.internal.Factory;

import info.privenix.dilidili.mvp.contract.CategoryContract;
import info.privenix.dilidili.mvp.ui.adapter.AnimeListAdapter;

import javax.inject.Provider;

public final class CategoryPresenter_Factory implements Factory<CategoryPresenter> {
  private final Provider<CategoryContract.Model> modelProvider;

  private final Provider<CategoryContract.View> viewProvider;

  private final Provider<AnimeListAdapter> adapterProvider;

  public CategoryPresenter_Factory(Provider<CategoryContract.Model> modelProvider,
      Provider<CategoryContract.View> viewProvider,
      Provider<AnimeListAdapter> adapterProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public CategoryPresenter get() {
    CategoryPresenter instance = new CategoryPresenter(modelProvider.get(), viewProvider.get());
    CategoryPresenter_MembersInjector.injectAdapter(instance, adapterProvider.get());
    return instance;
  }

  /**
   * Static entry point that only stores the providers; building waits until get.
   */
  public static CategoryPresenter_Factory create(
      Provider<CategoryContract.Model> modelProvider,
      Provider<CategoryContract.View> viewProvider,
      Provider<AnimeListAdapter> adapterProvider) {
    return new CategoryPresenter_Factory(modelProvider, viewProvider, adapterProvider);
  }
}
