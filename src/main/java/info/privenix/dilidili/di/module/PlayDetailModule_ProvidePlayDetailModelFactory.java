/*
 * Produces PlayDetailContract.Model. get() pulls a PlayDetailModel from modelProvider and hands it
 * to PlayDetailModule.provideModel(), which returns that same instance as the contract model.
 */
package info.privenix.dilidili.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import info.privenix.dilidili.mvp.contract.PlayDetailContract;
import info.privenix.dilidili.mvp.model.PlayDetailModel;

import javax.inject.Provider;

public final class PlayDetailModule_ProvidePlayDetailModelFactory implements Factory<PlayDetailContract.Model> {
  private final PlayDetailModule module;

  /**
   * Queried once per get(). Whether successive calls share one PlayDetailModel depends only on
   * this provider's scoping.
   */
  private final Provider<PlayDetailModel> modelProvider;

  public PlayDetailModule_ProvidePlayDetailModelFactory(PlayDetailModule module,
      Provider<PlayDetailModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public PlayDetailContract.Model get() {
    // A null model from the provider passes through provideModel() unchanged and fails this check
    // with NullPointerException.
    return Preconditions.checkNotNull(module.provideModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PlayDetailModule_ProvidePlayDetailModelFactory create(PlayDetailModule module,
      Provider<PlayDetailModel> modelProvider) {
    return new PlayDetailModule_ProvidePlayDetailModelFactory(module, modelProvider);
  }
}
