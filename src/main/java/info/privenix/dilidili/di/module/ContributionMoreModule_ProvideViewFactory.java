/*
 * Wraps ContributionMoreModule so that each get() returns the view stored by its constructor as
 * ContributionMoreContract.View.
 */
package info.privenix.dilidili.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import info.privenix.dilidili.mvp.contract.ContributionMoreContract;

public final class ContributionMoreModule_ProvideViewFactory implements Factory<ContributionMoreContract.View> {
  private final ContributionMoreModule module;

  public ContributionMoreModule_ProvideViewFactory(ContributionMoreModule module) {
    this.module = module;
  }

  @Override
  public ContributionMoreContract.View get() {
    // A module built with a null view makes this throw NullPointerException when the view is first
    // requested.
    return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ContributionMoreModule_ProvideViewFactory create(ContributionMoreModule module) {
    return new ContributionMoreModule_ProvideViewFactory(module);
  }
}
