/*
 * Supplies LoadingDialog by calling PlayDetailModule.provideLoadingDialog() on every get(), so
 * each request gets a new dialog on the view's current activity.
 */
package info.privenix.dilidili.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import info.privenix.dilidili.mvp.ui.view.LoadingDialog;

public final class PlayDetailModule_ProvideLoadingDialogFactory implements Factory<LoadingDialog> {
  private final PlayDetailModule module;

  public PlayDetailModule_ProvideLoadingDialogFactory(PlayDetailModule module) {
    this.module = module;
  }

  @Override
  public LoadingDialog get() {
    // A null dialog from the module throws NullPointerException here.
    return Preconditions.checkNotNull(module.provideLoadingDialog(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PlayDetailModule_ProvideLoadingDialogFactory create(PlayDetailModule module) {
    return new PlayDetailModule_ProvideLoadingDialogFactory(module);
  }
}
