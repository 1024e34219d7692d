/*
 * Binds CollectionContract.Model. get() first asks modelProvider for a CollectionModel, then
 * passes it through CollectionModule.provideModel(), so the module decides which object serves as
 * the contract model.
 */
package info.privenix.dilidili.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import info.privenix.dilidili.mvp.contract.CollectionContract;
import info.privenix.dilidili.mvp.model.CollectionModel;

import javax.inject.Provider;

public final class CollectionModule_ProvideModelFactory implements Factory<CollectionContract.Model> {
  private final CollectionModule module;

  /**
   * Source of the concrete model, queried once per get(). How it is scoped decides whether
   * repeated calls see the same CollectionModel.
   */
  private final Provider<CollectionModel> modelProvider;

  public CollectionModule_ProvideModelFactory(CollectionModule module,
      Provider<CollectionModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public CollectionContract.Model get() {
    // provideModel() receives the provider's value. A null result throws NullPointerException
    // rather than being injected.
    return Preconditions.checkNotNull(module.provideModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CollectionModule_ProvideModelFactory create(CollectionModule module,
      Provider<CollectionModel> modelProvider) {
    return new CollectionModule_ProvideModelFactory(module, modelProvider);
  }
}
