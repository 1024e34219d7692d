/*
 * Yields PlayContract.Model by fetching a PlayModel from modelProvider and passing it through
 * PlayModule.provideModel(), which returns it unchanged.
 */
package info.privenix.dilidili.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import info.privenix.dilidili.mvp.contract.PlayContract;
import info.privenix.dilidili.mvp.model.PlayModel;

import javax.inject.Provider;

public final class PlayModule_ProvidePlayModelFactory implements Factory<PlayContract.Model> {
  private final PlayModule module;

  /**
   * Asked once per get(). Reuse of the PlayModel depends on how this provider is scoped.
   */
  private final Provider<PlayModel> modelProvider;

  public PlayModule_ProvidePlayModelFactory(PlayModule module, Provider<PlayModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public PlayContract.Model get() {
    // A null PlayModel passes through provideModel() unchanged and is caught by this check as
    // NullPointerException.
    return Preconditions.checkNotNull(module.provideModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PlayModule_ProvidePlayModelFactory create(PlayModule module,
      Provider<PlayModel> modelProvider) {
    return new PlayModule_ProvidePlayModelFactory(module, modelProvider);
  }
}
