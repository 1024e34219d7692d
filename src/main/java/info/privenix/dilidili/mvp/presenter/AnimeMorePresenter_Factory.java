/*
 * Dagger factory for AnimeMorePresenter. get builds the presenter from the model and view
 * providers, then injects the AnimeListAdapter through AnimeMorePresenter_MembersInjector. Because
 * injection follows the constructor, the presenter's field initializers cannot see the adapter.
 * Each get call creates a fresh presenter.
 */
package info.privenix.dilidili.mvp.presenter;

import dagger.internal.Factory;

import info.privenix.dilidili.mvp.contract.AnimeMoreContract;
import info.privenix.dilidili.mvp.ui.adapter.AnimeListAdapter;

import javax.inject.Provider;

public final class AnimeMorePresenter_Factory implements Factory<AnimeMorePresenter> {
  private final Provider<AnimeMoreContract.Model> modelProvider;

  private final Provider<AnimeMoreContract.View> viewProvider;

  private final Provider<AnimeListAdapter> adapterProvider;

  public AnimeMorePresenter_Factory(Provider<AnimeMoreContract.Model> modelProvider,
      Provider<AnimeMoreContract.View> viewProvider,
      Provider<AnimeListAdapter> adapterProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public AnimeMorePresenter get() {
    AnimeMorePresenter instance = new AnimeMorePresenter(modelProvider.get(), viewProvider.get());
    AnimeMorePresenter_MembersInjector.injectAdapter(instance, adapterProvider.get());
    return instance;
  }

  /**
   * Static wrapper around the constructor that stores the providers and builds nothing until get.
   */
  public static AnimeMorePresenter_Factory create(
      Provider<AnimeMoreContract.Model> modelProvider,
      Provider<AnimeMoreContract.View> viewProvider,
      Provider<AnimeListAdapter> adapterProvider) {
    return new AnimeMorePresenter_Factory(modelProvider, viewProvider, adapterProvider);
  }
}
