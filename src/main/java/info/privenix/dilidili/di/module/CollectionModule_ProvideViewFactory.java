/*
 * Exposes the view given to CollectionModule as CollectionContract.View by calling
 * module.getView() on each get().
 */
package info.privenix.dilidili.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import info.privenix.dilidili.mvp.contract.CollectionContract;

public final class CollectionModule_ProvideViewFactory implements Factory<CollectionContract.View> {
  private final CollectionModule module;

  public CollectionModule_ProvideViewFactory(CollectionModule module) {
    this.module = module;
  }

  @Override
  public CollectionContract.View get() {
    // If the module was built with a null view, this check throws NullPointerException at
    // injection time instead of handing out null.
    return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CollectionModule_ProvideViewFactory create(CollectionModule module) {
    return new CollectionModule_ProvideViewFactory(module);
  }
}
