/*
 * Dagger factory for SearchPresenter. It builds each instance with the model and view providers,
 * then sets the package-private adapter field through SearchPresenter_MembersInjector.
 */
package info.privenix.dilidili.mvp.presenter;

import dagger.internal.Factory;

import info.privenix.dilidili.mvp.contract.SearchContract;
import info.privenix.dilidili.mvp.ui.adapter.SearchAdapter;

import javax.inject.Provider;

public final class SearchPresenter_Factory implements Factory<SearchPresenter> {
  private final Provider<SearchContract.Model> modelProvider;

  private final Provider<SearchContract.View> viewProvider;

  private final Provider<SearchAdapter> adapterProvider;

  public SearchPresenter_Factory(Provider<SearchContract.Model> modelProvider,
      Provider<SearchContract.View> viewProvider, Provider<SearchAdapter> adapterProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public SearchPresenter get() {
    SearchPresenter instance = new SearchPresenter(modelProvider.get(), viewProvider.get());
    // The adapter is assigned after construction, so it is still null inside the SearchPresenter
    // constructor; it is set before the instance is returned.
    SearchPresenter_MembersInjector.injectAdapter(instance, adapterProvider.get());
    return instance;
  }

  /**
   * Static shortcut to the constructor.
   */
  public static SearchPresenter_Factory create(Provider<SearchContract.Model> modelProvider,
      Provider<SearchContract.View> viewProvider, Provider<SearchAdapter> adapterProvider) {
    return new SearchPresenter_Factory(modelProvider, viewProvider, adapterProvider);
  }
}
