/*
 * Dagger factory that builds a SearchModel from the injected IRepositoryManager provider. It keeps
 * no instance, so every call to get constructs and returns a new model.
 */
package info.privenix.dilidili.mvp.model;

import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchModel_Factory implements Factory {
  private final Provider<IRepositoryManager> managerProvider;

  public SearchModel_Factory(Provider<IRepositoryManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  public SearchModel newSearchModel() {
    return new SearchModel(managerProvider.get());
  }

  public static SearchModel_Factory create(Provider<IRepositoryManager> managerProvider) {
    return new SearchModel_Factory(managerProvider);
  }

  @Override
  public Object get() {
    return newSearchModel();
  }
}
