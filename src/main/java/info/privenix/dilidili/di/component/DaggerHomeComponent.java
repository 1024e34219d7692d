/*
 * Builds the home screen's objects and injects them into a HomeFragment. The Builder supplies a
 * HomeModule and an AppComponent. initialize chains providers from the repository manager to the
 * model, and the module supplies the view, anime adapter and a list of MultiItemEntity. All four
 * feed the presenter. inject sets only the presenter and adapter on the fragment; the list reaches
 * the fragment's side only through the presenter. DoubleCheck caching gives each component
 * instance one of each object.
 */
package info.privenix.dilidili.di.component;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import info.privenix.dilidili.di.module.HomeModule;
import info.privenix.dilidili.di.module.HomeModule_ProvideDataFactory;
import info.privenix.dilidili.di.module.HomeModule_ProvideHomeAnimeAdapterFactory;
import info.privenix.dilidili.di.module.HomeModule_ProvideHomeModelFactory;
import info.privenix.dilidili.di.module.HomeModule_ProvideHomeViewFactory;
import info.privenix.dilidili.mvp.contract.HomeContract;
import info.privenix.dilidili.mvp.model.HomeModel;
import info.privenix.dilidili.mvp.model.HomeModel_Factory;
import info.privenix.dilidili.mvp.presenter.HomePresenter;
import info.privenix.dilidili.mvp.presenter.HomePresenter_Factory;
import info.privenix.dilidili.mvp.ui.adapter.HomeAnimeAdapter;
import info.privenix.dilidili.mvp.ui.fragment.HomeFragment;
import info.privenix.dilidili.mvp.ui.fragment.HomeFragment_MembersInjector;

import java.util.List;

import javax.inject.Provider;

public final class DaggerHomeComponent implements HomeComponent {
  /**
   * Not wrapped in DoubleCheck; each get() calls the AppComponent afresh.
   */
  private RepositoryManagerProvider repositoryManager;

  private Provider<HomeModel> homeModel;

  private Provider<HomeContract.Model> modelContract;

  private Provider<HomeContract.View> viewContract;

  private Provider<HomeAnimeAdapter> animeAdapter;

  private Provider<List<MultiItemEntity>> dataList;

  private Provider<HomePresenter> presenter;

  private DaggerHomeComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order follows dependencies: every factory keeps the provider fields it receives, so
   * those fields must already be set or it keeps null. Object creation itself waits until inject
   * asks for the presenter.
   */
  private void initialize(final Builder builder) {
    this.repositoryManager = new RepositoryManagerProvider(builder.appComponent);
    this.homeModel = DoubleCheck.provider(HomeModel_Factory.create(repositoryManager));
    this.modelContract =
        DoubleCheck.provider(HomeModule_ProvideHomeModelFactory.create(builder.module, homeModel));
    this.viewContract = DoubleCheck.provider(HomeModule_ProvideHomeViewFactory.create(builder.module));
    this.animeAdapter =
        DoubleCheck.provider(HomeModule_ProvideHomeAnimeAdapterFactory.create(builder.module));
    // Cached like the others, so the presenter always receives the one list the module produced
    // for this component.
    this.dataList = DoubleCheck.provider(HomeModule_ProvideDataFactory.create(builder.module));
    // The animeAdapter provider passed here is the cached one inject also reads. The presenter and
    // fragment therefore work with the same adapter instance.
    this.presenter =
        DoubleCheck.provider(
            HomePresenter_Factory.create(
                modelContract, viewContract, animeAdapter, dataList));
  }

  @Override
  public void inject(HomeFragment homeFragment) {
    injectHomeFragment(homeFragment);
  }

  /**
   * Requesting the presenter triggers creation of the model, contracts, adapter provider chain and
   * list behind it. The adapter request then returns the cached instance.
   */
  private HomeFragment injectHomeFragment(HomeFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, presenter.get());
    HomeFragment_MembersInjector.injectAdapter(instance, animeAdapter.get());
    return instance;
  }

  public static final class Builder {
    private HomeModule module;
    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * The module check runs before the AppComponent check, so that is the message seen when both
     * are absent.
     */
    public HomeComponent build() {
      if (module == null) {
        throw new IllegalStateException(HomeModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerHomeComponent(this);
    }

    /**
     * A null module throws NullPointerException here. Repeated calls keep only the last module.
     */
    public Builder homeModule(HomeModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Lets the model factory depend on the AppComponent's repository manager through the Provider
   * interface.
   */
  private static class RepositoryManagerProvider implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    RepositoryManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      // A null result becomes a NullPointerException with this message.
      return Preconditions.checkNotNull(appComponent.repositoryManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
