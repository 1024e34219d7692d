/*
 * Supplies CollectionAdapter to the Dagger graph by sending each get() to the wrapped
 * CollectionModule's provideAdapter(). The generated component obtains it through create().
 */
package info.privenix.dilidili.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import info.privenix.dilidili.mvp.ui.adapter.CollectionAdapter;

public final class CollectionModule_ProvideAdapterFactory implements Factory<CollectionAdapter> {
  private final CollectionModule module;

  public CollectionModule_ProvideAdapterFactory(CollectionModule module) {
    this.module = module;
  }

  @Override
  public CollectionAdapter get() {
    // Each call builds through the module again. A null result throws NullPointerException with
    // this message, so null is never injected.
    return Preconditions.checkNotNull(module.provideAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CollectionModule_ProvideAdapterFactory create(CollectionModule module) {
    return new CollectionModule_ProvideAdapterFactory(module);
  }
}
