/*
 * Builds the anime category screen's objects and injects them into the activity, with a separate
 * set for each component instance. initialize wraps every binding in DoubleCheck, so each object
 * is created on its first get() and then reused for the life of the component. The chain runs from
 * the app component's repository manager to CategoryModel, then through the module to the model
 * contract, and from there, together with the view contract and the adapter, into
 * CategoryPresenter. A component exists only after Builder.build has been given both the module
 * and the app component.
 */
package info.privenix.dilidili.di.component;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import info.privenix.dilidili.di.module.AnimeCategoryModule;
import info.privenix.dilidili.di.module.AnimeCategoryModule_ProvideAnimeListAdapterFactory;
import info.privenix.dilidili.di.module.AnimeCategoryModule_ProvideCategoryModelFactory;
import info.privenix.dilidili.di.module.AnimeCategoryModule_ProvideCategoryViewFactory;
import info.privenix.dilidili.di.module.AnimeCategoryModule_ProvideMonthDataFactory;
import info.privenix.dilidili.mvp.contract.CategoryContract;
import info.privenix.dilidili.mvp.model.CategoryModel;
import info.privenix.dilidili.mvp.model.CategoryModel_Factory;
import info.privenix.dilidili.mvp.model.entity.Years;
import info.privenix.dilidili.mvp.presenter.CategoryPresenter;
import info.privenix.dilidili.mvp.presenter.CategoryPresenter_Factory;
import info.privenix.dilidili.mvp.ui.activity.AnimeCategoryActivity;
import info.privenix.dilidili.mvp.ui.activity.AnimeCategoryActivity_MembersInjector;
import info.privenix.dilidili.mvp.ui.adapter.AnimeListAdapter;

import java.util.List;

import javax.inject.Provider;

public final class DaggerAnimeCategoryComponent implements AnimeCategoryComponent {
  /**
   * Not wrapped in DoubleCheck, so each get() asks the app component again.
   */
  private RepositoryManagerProvider repositoryManager;

  private Provider<CategoryModel> categoryModel;

  private Provider<CategoryContract.Model> modelContract;

  private Provider<CategoryContract.View> viewContract;

  private Provider<AnimeListAdapter> animeListAdapter;

  private Provider<CategoryPresenter> presenter;

  private Provider<List<Years>> monthList;

  private DaggerAnimeCategoryComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The fields are assigned in dependency order because each factory captures provider fields that
   * are already set; moving a line above the field it reads would hand that factory null.
   */
  private void initialize(final Builder builder) {
    this.repositoryManager = new RepositoryManagerProvider(builder.appComponent);
    this.categoryModel = DoubleCheck.provider(CategoryModel_Factory.create(repositoryManager));
    this.modelContract =
        DoubleCheck.provider(
            AnimeCategoryModule_ProvideCategoryModelFactory.create(builder.module, categoryModel));
    this.viewContract =
        DoubleCheck.provider(AnimeCategoryModule_ProvideCategoryViewFactory.create(builder.module));
    // Cached by DoubleCheck, so the adapter passed to CategoryPresenter is the same instance that
    // is injected into the activity's adapter field; without the wrapper the presenter and the
    // activity would hold separate adapters.
    this.animeListAdapter =
        DoubleCheck.provider(AnimeCategoryModule_ProvideAnimeListAdapterFactory.create(builder.module));
    this.presenter =
        DoubleCheck.provider(
            CategoryPresenter_Factory.create(modelContract, viewContract, animeListAdapter));
    // No other binding uses this one, so it is created only when inject reads it.
    this.monthList =
        DoubleCheck.provider(AnimeCategoryModule_ProvideMonthDataFactory.create(builder.module));
  }

  @Override
  public void inject(AnimeCategoryActivity activity) {
    injectAnimeCategoryActivity(activity);
  }

  /**
   * presenter.get() runs first and builds the model, view and adapter chain, so the adapter.get()
   * after it returns the cached adapter. A second inject on the same component reuses every cached
   * object.
   */
  private AnimeCategoryActivity injectAnimeCategoryActivity(AnimeCategoryActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, presenter.get());
    AnimeCategoryActivity_MembersInjector.injectAdapter(instance, animeListAdapter.get());
    AnimeCategoryActivity_MembersInjector.injectMonths(instance, monthList.get());
    return instance;
  }

  public static final class Builder {
    private AnimeCategoryModule module;
    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Each check throws IllegalStateException naming the missing type. The setters already reject
     * null, so these checks catch only a setter that was never called.
     */
    public AnimeCategoryComponent build() {
      if (module == null) {
        throw new IllegalStateException(AnimeCategoryModule.class.getCanonicalName()
            + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAnimeCategoryComponent(this);
    }

    public Builder animeCategoryModule(AnimeCategoryModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * A null from repositoryManager() throws NullPointerException with this message when get() is
   * called, not when build() runs.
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
