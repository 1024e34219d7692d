/*
 * Dagger factory for UserContributionModel. It stores only the repository-manager provider, asks
 * it for a manager and creates a new model on every call to get or newUserContributionModel.
 */
package info.privenix.dilidili.mvp.model;

import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserContributionModel_Factory implements Factory {
  private final Provider<IRepositoryManager> managerProvider;

  public UserContributionModel_Factory(Provider<IRepositoryManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  public UserContributionModel newUserContributionModel() {
    return new UserContributionModel(managerProvider.get());
  }

  public static UserContributionModel_Factory create(Provider<IRepositoryManager> managerProvider) {
    return new UserContributionModel_Factory(managerProvider);
  }

  @Override
  public Object get() {
    return newUserContributionModel();
  }
}
