/*
 * Supplies the detail contract's Model by fetching an AnimeDetailModel from modelProvider and
 * passing it through AnimeDetailModule.provideModel(). It caches nothing. Any sharing of the model
 * across get() calls comes from modelProvider alone.
 */
package info.privenix.dilidili.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import info.privenix.dilidili.mvp.contract.AnimeDetailContract;
import info.privenix.dilidili.mvp.model.AnimeDetailModel;

import javax.inject.Provider;

public final class AnimeDetailModule_ProvideAnimeDetailModelFactory
    implements Factory<AnimeDetailContract.Model> {
  private final AnimeDetailModule module;

  private final Provider<AnimeDetailModel> modelProvider;

  public AnimeDetailModule_ProvideAnimeDetailModelFactory(
      AnimeDetailModule module, Provider<AnimeDetailModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public AnimeDetailContract.Model get() {
    // modelProvider.get() is evaluated on every call before the module method; a null model passes
    // through unchanged and then throws NullPointerException here.
    return Preconditions.checkNotNull(
        module.provideModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Neither argument is validated; a null module or provider fails only when get() is first
   * called.
   */
  public static AnimeDetailModule_ProvideAnimeDetailModelFactory create(
      AnimeDetailModule module, Provider<AnimeDetailModel> modelProvider) {
    return new AnimeDetailModule_ProvideAnimeDetailModelFactory(module, modelProvider);
  }
}
