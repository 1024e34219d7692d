/*
 * Yields HomeContract.Model by fetching a HomeModel from modelProvider and passing it through
 * HomeModule.provideModel(), which returns it unchanged.
 */
package info.privenix.dilidili.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import info.privenix.dilidili.mvp.contract.HomeContract;
import info.privenix.dilidili.mvp.model.HomeModel;

import javax.inject.Provider;

public final class HomeModule_ProvideHomeModelFactory implements Factory<HomeContract.Model> {
  private final HomeModule module;

  /**
   * Asked once per get(). Whether the same HomeModel comes back depends on this provider's scope.
   */
  private final Provider<HomeModel> modelProvider;

  public HomeModule_ProvideHomeModelFactory(HomeModule module, Provider<HomeModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public HomeContract.Model get() {
    // A null HomeModel passes through provideModel() unchanged and is caught by this check as
    // NullPointerException.
    return Preconditions.checkNotNull(module.provideModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static HomeModule_ProvideHomeModelFactory create(HomeModule module,
      Provider<HomeModel> modelProvider) {
    return new HomeModule_ProvideHomeModelFactory(module, modelProvider);
  }
}
