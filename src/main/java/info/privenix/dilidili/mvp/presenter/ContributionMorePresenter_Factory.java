/*
 * Dagger factory that builds a ContributionMorePresenter from a model and view provider, then
 * field-injects the adapter. Every get() creates a separate presenter instance, with no caching.
 * Construction must come before injectAdapter because the adapter field is only written on an
 * existing instance.
 */
package info.privenix.dilidili.mvp.presenter;

import dagger.internal.Factory;

import info.privenix.dilidili.mvp.contract.ContributionMoreContract;
import info.privenix.dilidili.mvp.ui.adapter.ContributionMoreAdapter;

import javax.inject.Provider;

public final class ContributionMorePresenter_Factory implements Factory<ContributionMorePresenter> {
  private final Provider<ContributionMoreContract.Model> modelProvider;

  private final Provider<ContributionMoreContract.View> rootViewProvider;

  private final Provider<ContributionMoreAdapter> adapterProvider;

  public ContributionMorePresenter_Factory(
      Provider<ContributionMoreContract.Model> modelProvider,
      Provider<ContributionMoreContract.View> rootViewProvider,
      Provider<ContributionMoreAdapter> adapterProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public ContributionMorePresenter get() {
    // The model and view are resolved at this point, once per get() call.
    ContributionMorePresenter instance = new ContributionMorePresenter(modelProvider.get(), rootViewProvider.get());
    ContributionMorePresenter_MembersInjector.injectAdapter(instance, adapterProvider.get());
    return instance;
  }

  /**
   * Static entry point; the providers are stored and only resolved when get() runs.
   */
  public static ContributionMorePresenter_Factory create(
      Provider<ContributionMoreContract.Model> modelProvider,
      Provider<ContributionMoreContract.View> rootViewProvider,
      Provider<ContributionMoreAdapter> adapterProvider) {
    return new ContributionMorePresenter_Factory(modelProvider, rootViewProvider, adapterProvider);
  }
}
