/*
 * Supplies the "more" contract's Model by fetching an AnimeMoreModel from modelProvider and
 * passing it through AnimeMoreModule.provideModel(). This class caches nothing. Whether get()
 * calls share one model depends on modelProvider.
 */
package info.privenix.dilidili.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import info.privenix.dilidili.mvp.contract.AnimeMoreContract;
import info.privenix.dilidili.mvp.model.AnimeMoreModel;

import javax.inject.Provider;

public final class AnimeMoreModule_ProvideModelFactory implements Factory<AnimeMoreContract.Model>
{
  private final AnimeMoreModule module;

  private final Provider<AnimeMoreModel> modelProvider;

  public AnimeMoreModule_ProvideModelFactory(
      AnimeMoreModule module, Provider<AnimeMoreModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public AnimeMoreContract.Model get() {
    // modelProvider.get() runs on every call; a null model is passed through unchanged and then
    // rejected here with NullPointerException.
    return Preconditions.checkNotNull(
        module.provideModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Arguments are stored as given; null values fail only on the first get().
   */
  public static AnimeMoreModule_ProvideModelFactory create(
      AnimeMoreModule module, Provider<AnimeMoreModel> modelProvider) {
    return new AnimeMoreModule_ProvideModelFactory(module, modelProvider);
  }
}
