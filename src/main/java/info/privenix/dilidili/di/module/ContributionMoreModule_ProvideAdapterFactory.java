/*
 * Sends each get() to ContributionMoreModule.provideAdapter(), so every request yields a new
 * ContributionMoreAdapter over a new empty list.
 */
package info.privenix.dilidili.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import info.privenix.dilidili.mvp.ui.adapter.ContributionMoreAdapter;

public final class ContributionMoreModule_ProvideAdapterFactory implements Factory<ContributionMoreAdapter> {
  private final ContributionMoreModule module;

  public ContributionMoreModule_ProvideAdapterFactory(ContributionMoreModule module) {
    this.module = module;
  }

  @Override
  public ContributionMoreAdapter get() {
    // A null from the module is rejected with NullPointerException and this message.
    return Preconditions.checkNotNull(module.provideAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ContributionMoreModule_ProvideAdapterFactory create(ContributionMoreModule module) {
    return new ContributionMoreModule_ProvideAdapterFactory(module);
  }
}
