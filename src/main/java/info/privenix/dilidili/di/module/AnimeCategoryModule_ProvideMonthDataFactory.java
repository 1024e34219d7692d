/*
 * Provides the month filter list; each get() calls provideMonths() and so returns a newly filled
 * five-entry list.
 */
package info.privenix.dilidili.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import info.privenix.dilidili.mvp.model.entity.Years;

import java.util.List;

public final class AnimeCategoryModule_ProvideMonthDataFactory implements Factory<List<Years>> {
  private final AnimeCategoryModule module;

  public AnimeCategoryModule_ProvideMonthDataFactory(AnimeCategoryModule module) {
    this.module = module;
  }

  @Override
  public List<Years> get() {
    // A null list would throw NullPointerException with this message; provideMonths() as shown
    // always returns a list.
    return Preconditions.checkNotNull(
        module.provideMonths(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static shorthand for the constructor; a null module fails only on get().
   */
  public static AnimeCategoryModule_ProvideMonthDataFactory create(AnimeCategoryModule module) {
    return new AnimeCategoryModule_ProvideMonthDataFactory(module);
  }
}
