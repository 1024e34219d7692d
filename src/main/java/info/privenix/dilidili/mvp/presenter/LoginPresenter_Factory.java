/*
 * Dagger factory that builds a LoginPresenter from two providers, one for the contract's Model and
 * one for its View.
 */
package info.privenix.dilidili.mvp.presenter;

import dagger.internal.Factory;

import info.privenix.dilidili.mvp.contract.LoginContract;

import javax.inject.Provider;

public final class LoginPresenter_Factory implements Factory<LoginPresenter> {
  private final Provider<LoginContract.Model> modelProvider;

  private final Provider<LoginContract.View> viewProvider;

  public LoginPresenter_Factory(
      Provider<LoginContract.Model> modelProvider, Provider<LoginContract.View> viewProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public LoginPresenter get() {
    // Every get() asks both providers again and builds a new presenter. Nothing is cached here, so
    // any reuse depends on the providers or on the component's scope.
    return new LoginPresenter(modelProvider.get(), viewProvider.get());
  }

  public static LoginPresenter_Factory create(
      Provider<LoginContract.Model> modelProvider, Provider<LoginContract.View> viewProvider) {
    return new LoginPresenter_Factory(modelProvider, viewProvider);
  }
}
