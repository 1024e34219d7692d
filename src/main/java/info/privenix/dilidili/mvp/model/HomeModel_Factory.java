/*
 * Supplies HomeModel instances. Each get asks the stored provider for an IRepositoryManager and
 * builds a new HomeModel around it; create is a static shorthand for the constructor.
 */
package info.privenix.dilidili.mvp.model;

import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeModel_Factory implements Factory<HomeModel> {
  private final Provider<IRepositoryManager> managerProvider;

  public HomeModel_Factory(Provider<IRepositoryManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  @Override
  public HomeModel get() {
    return new HomeModel(managerProvider.get());
  }

  public static HomeModel_Factory create(Provider<IRepositoryManager> managerProvider) {
    return new HomeModel_Factory(managerProvider);
  }
}
