/*
 * Supplies the category contract's Model by asking modelProvider for a CategoryModel and passing
 * it through AnimeCategoryModule.provideModel(). It does no caching itself. Whether repeated get()
 * calls share one model therefore depends only on modelProvider.
 */
package info.privenix.dilidili.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import info.privenix.dilidili.mvp.contract.CategoryContract;
import info.privenix.dilidili.mvp.model.CategoryModel;

import javax.inject.Provider;

public final class AnimeCategoryModule_ProvideCategoryModelFactory
    implements Factory<CategoryContract.Model> {
  private final AnimeCategoryModule module;

  private final Provider<CategoryModel> modelProvider;

  public AnimeCategoryModule_ProvideCategoryModelFactory(
      AnimeCategoryModule module, Provider<CategoryModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public CategoryContract.Model get() {
    // modelProvider.get() runs on every call. A null CategoryModel passes through provideModel
    // unchanged and then fails this check with NullPointerException.
    return Preconditions.checkNotNull(
        module.provideModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Neither argument is checked here; a null module or provider surfaces only on the first get().
   */
  public static AnimeCategoryModule_ProvideCategoryModelFactory create(
      AnimeCategoryModule module, Provider<CategoryModel> modelProvider) {
    return new AnimeCategoryModule_ProvideCategoryModelFactory(module, modelProvider);
  }
}
