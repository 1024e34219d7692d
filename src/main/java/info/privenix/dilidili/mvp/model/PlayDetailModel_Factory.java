/*
 * Supplies PlayDetailModel instances. Each get asks the stored provider for an IRepositoryManager
 * and builds a new PlayDetailModel around it; create is a static shorthand for the constructor.
 */
package info.privenix.dilidili.mvp.model;

import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayDetailModel_Factory implements Factory<PlayDetailModel> {
  private final Provider<IRepositoryManager> managerProvider;

  public PlayDetailModel_Factory(Provider<IRepositoryManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  @Override
  public PlayDetailModel get() {
    return new PlayDetailModel(managerProvider.get());
  }

  public static PlayDetailModel_Factory create(Provider<IRepositoryManager> managerProvider) {
    return new PlayDetailModel_Factory(managerProvider);
  }
}
