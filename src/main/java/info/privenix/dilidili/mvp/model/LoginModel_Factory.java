/*
 * Supplies LoginModel instances. Each get asks the stored provider for an IRepositoryManager and
 * builds a new LoginModel around it; create is a static shorthand for the constructor.
 */
package info.privenix.dilidili.mvp.model;

import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginModel_Factory implements Factory<LoginModel> {
  private final Provider<IRepositoryManager> managerProvider;

  public LoginModel_Factory(Provider<IRepositoryManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  @Override
  public LoginModel get() {
    return new LoginModel(managerProvider.get());
  }

  public static LoginModel_Factory create(Provider<IRepositoryManager> managerProvider) {
    return new LoginModel_Factory(managerProvider);
  }
}
