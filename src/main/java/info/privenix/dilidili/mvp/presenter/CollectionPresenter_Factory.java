/*
 * Dagger factory that builds a CollectionPresenter. Constructor injection runs first, then the
 * adapter is field-injected. Each get() call yields a new presenter and pulls fresh values from
 * every provider.
 */
package info.privenix.dilidili.mvp.presenter;

import dagger.internal.Factory;

import info.privenix.dilidili.mvp.contract.CollectionContract;
import info.privenix.dilidili.mvp.ui.adapter.CollectionAdapter;

import javax.inject.Provider;

public final class CollectionPresenter_Factory implements Factory<CollectionPresenter> {
  private final Provider<CollectionContract.Model> modelProvider;

  private final Provider<CollectionContract.View> rootViewProvider;

  private final Provider<CollectionAdapter> adapterProvider;

  public CollectionPresenter_Factory(
      Provider<CollectionContract.Model> modelProvider,
      Provider<CollectionContract.View> rootViewProvider,
      Provider<CollectionAdapter> adapterProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public CollectionPresenter get() {
    // Constructing first means the presenter's field initializer reads the intent through the view
    // before the adapter exists.
    CollectionPresenter instance = new CollectionPresenter(modelProvider.get(), rootViewProvider.get());
    // The adapter is assigned only after construction, so nothing in the constructor can use it.
    CollectionPresenter_MembersInjector.injectAdapter(instance, adapterProvider.get());
    return instance;
  }

  /**
   * Static entry point; it only wraps the three providers without resolving them.
   */
  public static CollectionPresenter_Factory create(
      Provider<CollectionContract.Model> modelProvider,
      Provider<CollectionContract.View> rootViewProvider,
      Provider<CollectionAdapter> adapterProvider) {
    return new CollectionPresenter_Factory(modelProvider, rootViewProvider, adapterProvider);
  }
}
