/*
 * Builds the user contribution screen's object graph and injects it into a
 * UserContributionFragment. The builder takes a UserContributionModule and an AppComponent. The
 * constructor links memoizing providers for the repository manager, model, view, adapter and an
 * item list into one presenter. inject() then gives the fragment that presenter and the adapter.
 * Because of DoubleCheck, every value is created at most once per component instance.
 */
package info.privenix.dilidili.di.component;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import info.privenix.dilidili.di.module.UserContributionModule;
import info.privenix.dilidili.di.module.UserContributionModule_ProvideDataFactory;
import info.privenix.dilidili.di.module.UserContributionModule_ProvideAdapterFactory;
import info.privenix.dilidili.di.module.UserContributionModule_ProvideModelFactory;
import info.privenix.dilidili.di.module.UserContributionModule_ProvideViewFactory;
import info.privenix.dilidili.mvp.contract.UserContributionContract;
import info.privenix.dilidili.mvp.model.UserContributionModel;
import info.privenix.dilidili.mvp.model.UserContributionModel_Factory;
import info.privenix.dilidili.mvp.presenter.UserContributionPresenter;
import info.privenix.dilidili.mvp.presenter.UserContributionPresenter_Factory;
import info.privenix.dilidili.mvp.ui.adapter.UserContributionAdapter;
import info.privenix.dilidili.mvp.ui.fragment.UserContributionFragment;
import info.privenix.dilidili.mvp.ui.fragment.UserContributionFragment_MembersInjector;

import java.util.List;

import javax.inject.Provider;

public final class DaggerUserContributionComponent implements UserContributionComponent {
  /**
   * Root of the model chain; it is read from the application component lazily, only when the model
   * is first built.
   */
  private RepositoryManagerProvider repositoryManager;

  private Provider<UserContributionModel> userContributionModel;

  private Provider<UserContributionContract.Model> model;

  private Provider<UserContributionContract.View> view;

  private Provider<UserContributionAdapter> adapter;

  private Provider<List<MultiItemEntity>> multiItemEntities;

  private Provider<UserContributionPresenter> presenter;

  /**
   * Reachable only through Builder.build(), so both builder fields are non-null by the time
   * initialize() runs.
   */
  private DaggerUserContributionComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.repositoryManager = new RepositoryManagerProvider(builder.appComponent);

    // Assignment order is required: each create() takes the provider field values as they are at
    // that moment, so a dependent created earlier would capture null.
    this.userContributionModel =
        DoubleCheck.provider(UserContributionModel_Factory.create(repositoryManager));
    this.model =
        DoubleCheck.provider(
            UserContributionModule_ProvideModelFactory.create(
                builder.userContributionModule, userContributionModel));
    this.view =
        DoubleCheck.provider(
            UserContributionModule_ProvideViewFactory.create(builder.userContributionModule));
    this.adapter =
        DoubleCheck.provider(
            UserContributionModule_ProvideAdapterFactory.create(
                builder.userContributionModule));
    // Memoized like the rest, so the presenter always gets one list instance per component; what
    // the list holds is decided by UserContributionModule.
    this.multiItemEntities =
        DoubleCheck.provider(UserContributionModule_ProvideDataFactory.create(builder.userContributionModule));
    // The presenter depends on four providers, all assigned above. On first get() it forces model,
    // view, adapter and list creation.
    this.presenter =
        DoubleCheck.provider(
            UserContributionPresenter_Factory.create(model, view, adapter, multiItemEntities));
  }

  @Override
  public void inject(UserContributionFragment fragment) {
    injectUserContributionFragment(fragment);
  }

  private UserContributionFragment injectUserContributionFragment(UserContributionFragment instance) {
    // presenter.get() triggers the full chain on the first injection; adapter.get() afterwards
    // returns the cached adapter the presenter already received, so fragment and presenter share
    // it.
    BaseFragment_MembersInjector.injectMPresenter(instance, presenter.get());
    UserContributionFragment_MembersInjector.injectAdapter(instance, adapter.get());
    return instance;
  }

  public static final class Builder {
    private UserContributionModule userContributionModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Throws IllegalStateException naming whichever dependency is unset; it checks the module
     * first, so a builder missing both reports the module.
     */
    public UserContributionComponent build() {
      if (userContributionModule == null) {
        throw new IllegalStateException(
            UserContributionModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerUserContributionComponent(this);
    }

    /**
     * A null argument throws NullPointerException immediately rather than waiting for build().
     */
    public Builder userContributionModule(UserContributionModule userContributionModule) {
      this.userContributionModule = Preconditions.checkNotNull(userContributionModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  private static class RepositoryManagerProvider implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    RepositoryManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      // Queries the application component on every call; it returns null never, throwing
      // NullPointerException with this message instead.
      return Preconditions.checkNotNull(
          appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
