/*
 * Exposes the view held by AnimeCategoryModule as a Provider; every get() returns the object the
 * module was constructed with.
 */
package info.privenix.dilidili.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import info.privenix.dilidili.mvp.contract.CategoryContract;

public final class AnimeCategoryModule_ProvideCategoryViewFactory
    implements Factory<CategoryContract.View> {
  private final AnimeCategoryModule module;

  public AnimeCategoryModule_ProvideCategoryViewFactory(AnimeCategoryModule module) {
    this.module = module;
  }

  @Override
  public CategoryContract.View get() {
    // A module built with a null view fails here with NullPointerException on the first get(), not
    // at module construction.
    return Preconditions.checkNotNull(
        module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static shorthand for the constructor; no argument checking.
   */
  public static AnimeCategoryModule_ProvideCategoryViewFactory create(AnimeCategoryModule module) {
    return new AnimeCategoryModule_ProvideCategoryViewFactory(module);
  }
}
