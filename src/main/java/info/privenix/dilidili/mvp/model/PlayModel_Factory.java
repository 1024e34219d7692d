/*
 * Supplies PlayModel instances. Each get asks the stored provider for an IRepositoryManager and
 * builds a new PlayModel around it; create is a static shorthand for the constructor.
 */
package info.privenix.dilidili.mvp.model;

import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayModel_Factory implements Factory<PlayModel> {
  private final Provider<IRepositoryManager> managerProvider;

  public PlayModel_Factory(Provider<IRepositoryManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  @Override
  public PlayModel get() {
    return new PlayModel(managerProvider.get());
  }

  public static PlayModel_Factory create(Provider<IRepositoryManager> managerProvider) {
    return new PlayModel_Factory(managerProvider);
  }
}
