/*
 * Dagger factory for HomePresenter that resolves the model and view for the constructor, then
 * field-injects the adapter and the items list. A new presenter is built on every get() call.
 * Whether the list instance is shared depends on the bound items provider. Both field injections
 * happen before the presenter is returned, so lifecycle callbacks that touch items or adapter see
 * them set.
 */
package info.privenix.dilidili.mvp.presenter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import dagger.internal.Factory;

import info.privenix.dilidili.mvp.contract.HomeContract;
import info.privenix.dilidili.mvp.ui.adapter.HomeAnimeAdapter;

import java.util.List;

import javax.inject.Provider;

public final class HomePresenter_Factory implements Factory<HomePresenter> {
  private final Provider<HomeContract.Model> modelProvider;

  private final Provider<HomeContract.View> rootViewProvider;

  private final Provider<HomeAnimeAdapter> adapterProvider;

  private final Provider<List<MultiItemEntity>> itemsProvider;

  public HomePresenter_Factory(
      Provider<HomeContract.Model> modelProvider,
      Provider<HomeContract.View> rootViewProvider,
      Provider<HomeAnimeAdapter> adapterProvider,
      Provider<List<MultiItemEntity>> itemsProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.adapterProvider = adapterProvider;
    this.itemsProvider = itemsProvider;
  }

  @Override
  public HomePresenter get() {
    // The presenter is constructed first; adapter and items stay null until the two injections
    // below.
    HomePresenter instance = new HomePresenter(modelProvider.get(), rootViewProvider.get());
    HomePresenter_MembersInjector.injectAdapter(instance, adapterProvider.get());
    // This list becomes the shared buffer that buildItems clears and refills.
    HomePresenter_MembersInjector.injectItems(instance, itemsProvider.get());
    return instance;
  }

  /**
   * Static entry point that stores the four providers without resolving any of them.
   */
  public static HomePresenter_Factory create(
      Provider<HomeContract.Model> modelProvider,
      Provider<HomeContract.View> rootViewProvider,
      Provider<HomeAnimeAdapter> adapterProvider,
      Provider<List<MultiItemEntity>> itemsProvider) {
    return new HomePresenter_Factory(
        modelProvider, rootViewProvider, adapterProvider, itemsProvider);
  }
}
