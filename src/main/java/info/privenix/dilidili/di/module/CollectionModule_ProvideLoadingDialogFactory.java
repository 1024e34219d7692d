/*
 * Hands out LoadingDialog instances by sending get() to CollectionModule.provideLoadingDialog().
 * create() only wraps the given module.
 */
package info.privenix.dilidili.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import info.privenix.dilidili.mvp.ui.view.LoadingDialog;

/**
 * Every get() calls provideLoadingDialog() again; this factory caches nothing.
 */
public final class CollectionModule_ProvideLoadingDialogFactory implements Factory<LoadingDialog> {
  private final CollectionModule module;

  public CollectionModule_ProvideLoadingDialogFactory(CollectionModule module) {
    this.module = module;
  }

  @Override
  public LoadingDialog get() {
    // A null from the module fails here with NullPointerException carrying this message, so
    // injection sites never receive null.
    return Preconditions.checkNotNull(module.provideLoadingDialog(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CollectionModule_ProvideLoadingDialogFactory create(CollectionModule module) {
    return new CollectionModule_ProvideLoadingDialogFactory(module);
  }
}
