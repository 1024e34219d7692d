/*
 * Builds the login screen's objects and injects them into a LoginActivity. The Builder takes a
 * LoginModule and an AppComponent. initialize links the repository manager, model, model contract,
 * view contract and presenter, plus a loading dialog from the module. inject sets the presenter
 * and dialog on the activity. All but the repository bridge are cached with DoubleCheck, so one
 * component instance yields one presenter and one dialog.
 */
package info.privenix.dilidili.di.component;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import info.privenix.dilidili.di.module.LoginModule;
import info.privenix.dilidili.di.module.LoginModule_ProvideLoadingDialogFactory;
import info.privenix.dilidili.di.module.LoginModule_ProvideModelFactory;
import info.privenix.dilidili.di.module.LoginModule_ProvideViewFactory;
import info.privenix.dilidili.mvp.contract.LoginContract;
import info.privenix.dilidili.mvp.model.LoginModel;
import info.privenix.dilidili.mvp.model.LoginModel_Factory;
import info.privenix.dilidili.mvp.presenter.LoginPresenter;
import info.privenix.dilidili.mvp.presenter.LoginPresenter_Factory;
import info.privenix.dilidili.mvp.ui.activity.LoginActivity;
import info.privenix.dilidili.mvp.ui.activity.LoginActivity_MembersInjector;
import info.privenix.dilidili.mvp.ui.view.LoadingDialog;

import javax.inject.Provider;

public final class DaggerLoginComponent implements LoginComponent {
  /**
   * Uncached; it queries the AppComponent each time get() is called.
   */
  private RepositoryManagerProvider repositoryManager;

  private Provider<LoginModel> loginModel;

  private Provider<LoginContract.Model> modelContract;

  private Provider<LoginContract.View> viewContract;

  private Provider<LoginPresenter> presenter;

  private Provider<LoadingDialog> loadingDialog;

  private DaggerLoginComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * A factory holds the provider fields it is created with, so each line must follow those it
   * depends on. The dialog line can sit anywhere after the module is known, because it depends
   * only on the module. No objects exist until inject runs.
   */
  private void initialize(final Builder builder) {
    this.repositoryManager = new RepositoryManagerProvider(builder.appComponent);
    this.loginModel = DoubleCheck.provider(LoginModel_Factory.create(repositoryManager));
    this.modelContract =
        DoubleCheck.provider(LoginModule_ProvideModelFactory.create(builder.module, loginModel));
    this.viewContract = DoubleCheck.provider(LoginModule_ProvideViewFactory.create(builder.module));
    // Unlike the list screens, the presenter here depends only on the model and view contracts.
    this.presenter = DoubleCheck.provider(LoginPresenter_Factory.create(modelContract, viewContract));
    this.loadingDialog = DoubleCheck.provider(LoginModule_ProvideLoadingDialogFactory.create(builder.module));
  }

  @Override
  public void inject(LoginActivity activity) {
    injectLoginActivity(activity);
  }

  /**
   * The dialog provider is independent of the presenter chain, so these two requests can run in
   * either order without changing the instances set.
   */
  private LoginActivity injectLoginActivity(LoginActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, presenter.get());
    LoginActivity_MembersInjector.injectLoadingDialog(instance, loadingDialog.get());
    return instance;
  }

  public static final class Builder {
    private LoginModule module;
    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Throws IllegalStateException for the first missing input, testing the module before the
     * AppComponent.
     */
    public LoginComponent build() {
      if (module == null) {
        throw new IllegalStateException(LoginModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerLoginComponent(this);
    }

    /**
     * Null fails at once with NullPointerException. A second call replaces the stored module.
     */
    public Builder loginModule(LoginModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Wraps the AppComponent's repository manager accessor as a Provider for the login model
   * factory.
   */
  private static class RepositoryManagerProvider implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    RepositoryManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      // Converts a null repository manager into a NullPointerException with this message.
      return Preconditions.checkNotNull(appComponent.repositoryManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
