/*
 * Provides LoadingDialog by calling LoginModule.provideLoadingDialog() on each get(), so each
 * request builds a new dialog on the view's current activity.
 */
package info.privenix.dilidili.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import info.privenix.dilidili.mvp.ui.view.LoadingDialog;

public final class LoginModule_ProvideLoadingDialogFactory implements Factory<LoadingDialog> {
  private final LoginModule module;

  public LoginModule_ProvideLoadingDialogFactory(LoginModule module) {
    this.module = module;
  }

  @Override
  public LoadingDialog get() {
    // A null dialog fails fast with NullPointerException and this message.
    return Preconditions.checkNotNull(module.provideLoadingDialog(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LoginModule_ProvideLoadingDialogFactory create(LoginModule module) {
    return new LoginModule_ProvideLoadingDialogFactory(module);
  }
}
