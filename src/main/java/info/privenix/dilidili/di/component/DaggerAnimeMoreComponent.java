/*
 * Builds the "more" anime list screen's objects and injects the presenter and the adapter into the
 * activity. Each binding is memoized with DoubleCheck for each component instance. AnimeMoreModel
 * is built on the app component's repository manager, and the module turns it into the contract
 * model. That model is combined with the module's view and adapter into AnimeMorePresenter. The
 * component can only be built once both the module and the app component are set.
 */
package info.privenix.dilidili.di.component;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import info.privenix.dilidili.di.module.AnimeMoreModule;
import info.privenix.dilidili.di.module.AnimeMoreModule_ProvideAdapterFactory;
import info.privenix.dilidili.di.module.AnimeMoreModule_ProvideModelFactory;
import info.privenix.dilidili.di.module.AnimeMoreModule_ProvideViewFactory;
import info.privenix.dilidili.mvp.contract.AnimeMoreContract;
import info.privenix.dilidili.mvp.model.AnimeMoreModel;
import info.privenix.dilidili.mvp.model.AnimeMoreModel_Factory;
import info.privenix.dilidili.mvp.presenter.AnimeMorePresenter;
import info.privenix.dilidili.mvp.presenter.AnimeMorePresenter_Factory;
import info.privenix.dilidili.mvp.ui.activity.yinhua.AnimeMoreActivity;
import info.privenix.dilidili.mvp.ui.activity.yinhua.AnimeMoreActivity_MembersInjector;
import info.privenix.dilidili.mvp.ui.adapter.AnimeListAdapter;

import javax.inject.Provider;

public final class DaggerAnimeMoreComponent implements AnimeMoreComponent {
  private RepositoryManagerProvider repositoryManager;

  private Provider<AnimeMoreModel> animeMoreModel;

  private Provider<AnimeMoreContract.Model> modelContract;

  private Provider<AnimeMoreContract.View> viewContract;

  private Provider<AnimeListAdapter> adapter;

  private Provider<AnimeMorePresenter> presenter;

  private DaggerAnimeMoreComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Providers are created in dependency order, because each factory stores references to fields
   * that must already be assigned.
   */
  private void initialize(final Builder builder) {
    this.repositoryManager = new RepositoryManagerProvider(builder.appComponent);
    this.animeMoreModel = DoubleCheck.provider(AnimeMoreModel_Factory.create(repositoryManager));
    this.modelContract =
        DoubleCheck.provider(AnimeMoreModule_ProvideModelFactory.create(builder.module, animeMoreModel));
    this.viewContract = DoubleCheck.provider(AnimeMoreModule_ProvideViewFactory.create(builder.module));
    // Memoized, so the presenter and the activity hold the same AnimeListAdapter; changes the
    // presenter makes to its adapter therefore show up in the activity's list.
    this.adapter = DoubleCheck.provider(AnimeMoreModule_ProvideAdapterFactory.create(builder.module));
    this.presenter =
        DoubleCheck.provider(AnimeMorePresenter_Factory.create(modelContract, viewContract, adapter));
  }

  @Override
  public void inject(AnimeMoreActivity activity) {
    injectAnimeMoreActivity(activity);
  }

  /**
   * Asking for the presenter first builds the adapter as part of the presenter's dependencies; the
   * adapter.get() that follows returns that cached instance.
   */
  private AnimeMoreActivity injectAnimeMoreActivity(AnimeMoreActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, presenter.get());
    AnimeMoreActivity_MembersInjector.injectAdapter(instance, adapter.get());
    return instance;
  }

  public static final class Builder {
    private AnimeMoreModule module;
    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Missing parts throw IllegalStateException with the type's canonical name; null arguments are
     * rejected earlier, by the setters.
     */
    public AnimeMoreComponent build() {
      if (module == null) {
        throw new IllegalStateException(AnimeMoreModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAnimeMoreComponent(this);
    }

    public Builder animeMoreModule(AnimeMoreModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Fetches the repository manager anew on each get(); a null result throws NullPointerException
   * with the message.
   */
  private static class RepositoryManagerProvider implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    RepositoryManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      return Preconditions.checkNotNull(appComponent.repositoryManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
