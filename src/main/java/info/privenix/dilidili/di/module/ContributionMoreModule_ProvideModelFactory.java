/*
 * Produces ContributionMoreContract.Model. get() pulls a ContributionMoreModel from modelProvider
 * and hands it to ContributionMoreModule.provideModel(), which returns that same object, so the
 * contract model is exactly what the provider yields.
 */
package info.privenix.dilidili.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import info.privenix.dilidili.mvp.contract.ContributionMoreContract;
import info.privenix.dilidili.mvp.model.ContributionMoreModel;

import javax.inject.Provider;

public final class ContributionMoreModule_ProvideModelFactory implements Factory<ContributionMoreContract.Model> {
  private final ContributionMoreModule module;

  /**
   * Queried once per get(). Whether the model is reused depends only on how this provider is
   * scoped.
   */
  private final Provider<ContributionMoreModel> modelProvider;

  public ContributionMoreModule_ProvideModelFactory(ContributionMoreModule module,
      Provider<ContributionMoreModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public ContributionMoreContract.Model get() {
    // A null model from the provider passes through provideModel() unchanged and fails this check
    // with NullPointerException.
    return Preconditions.checkNotNull(module.provideModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ContributionMoreModule_ProvideModelFactory create(ContributionMoreModule module,
      Provider<ContributionMoreModel> modelProvider) {
    return new ContributionMoreModule_ProvideModelFactory(module, modelProvider);
  }
}
