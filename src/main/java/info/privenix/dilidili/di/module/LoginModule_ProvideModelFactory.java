/*
 * Yields LoginContract.Model by taking a LoginModel from modelProvider and passing it through
 * LoginModule.provideModel(), which returns the same object.
 */
package info.privenix.dilidili.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import info.privenix.dilidili.mvp.contract.LoginContract;
import info.privenix.dilidili.mvp.model.LoginModel;

import javax.inject.Provider;

public final class LoginModule_ProvideModelFactory implements Factory<LoginContract.Model> {
  private final LoginModule module;

  /**
   * Called once per get(). Any sharing of the LoginModel comes from this provider's scope, not
   * from this factory.
   */
  private final Provider<LoginModel> modelProvider;

  public LoginModule_ProvideModelFactory(LoginModule module, Provider<LoginModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public LoginContract.Model get() {
    // A null LoginModel passes through provideModel() unchanged and is rejected here with
    // NullPointerException.
    return Preconditions.checkNotNull(module.provideModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LoginModule_ProvideModelFactory create(LoginModule module,
      Provider<LoginModel> modelProvider) {
    return new LoginModule_ProvideModelFactory(module, modelProvider);
  }
}
