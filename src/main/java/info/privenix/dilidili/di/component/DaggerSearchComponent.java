/*
 * Builds the search screen's object graph and injects it into a SearchFragment. The builder
 * collects a SearchModule and an AppComponent. The constructor chains memoizing providers from the
 * repository manager through the model, view and adapter to the presenter, and inject() draws from
 * that chain. DoubleCheck creates each value at most once per component instance, so every
 * fragment injected by the same component shares one presenter and one adapter.
 */
package info.privenix.dilidili.di.component;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import info.privenix.dilidili.di.module.SearchModule;
import info.privenix.dilidili.di.module.SearchModule_ProvideSearchAdapterFactory;
import info.privenix.dilidili.di.module.SearchModule_ProvideSearchModelFactory;
import info.privenix.dilidili.di.module.SearchModule_ProvideSearchViewFactory;
import info.privenix.dilidili.mvp.contract.SearchContract;
import info.privenix.dilidili.mvp.model.SearchModel;
import info.privenix.dilidili.mvp.model.SearchModel_Factory;
import info.privenix.dilidili.mvp.presenter.SearchPresenter;
import info.privenix.dilidili.mvp.presenter.SearchPresenter_Factory;
import info.privenix.dilidili.mvp.ui.adapter.SearchAdapter;
import info.privenix.dilidili.mvp.ui.fragment.SearchFragment;
import info.privenix.dilidili.mvp.ui.fragment.SearchFragment_MembersInjector;

import javax.inject.Provider;

public final class DaggerSearchComponent implements SearchComponent {
  /**
   * Root of the model chain; it fetches the repository manager from the application component only
   * when something downstream asks for it.
   */
  private RepositoryManagerProvider repositoryManager;

  private Provider<SearchModel> searchModel;

  private Provider<SearchContract.Model> model;

  private Provider<SearchContract.View> view;

  private Provider<SearchAdapter> adapter;

  private Provider<SearchPresenter> presenter;

  /**
   * Private so instances come only from Builder.build(), which has already rejected missing
   * dependencies.
   */
  private DaggerSearchComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // builder.appComponent is non-null here because build() checks it before calling this
    // constructor.
    this.repositoryManager = new RepositoryManagerProvider(builder.appComponent);

    // Order matters: each create() call captures the current value of the provider fields it is
    // passed. So searchModel must exist before model, and model, view and adapter before
    // presenter, or a factory would hold null.
    this.searchModel = DoubleCheck.provider(SearchModel_Factory.create(repositoryManager));
    this.model =
        DoubleCheck.provider(
            SearchModule_ProvideSearchModelFactory.create(builder.searchModule, searchModel));
    this.view = DoubleCheck.provider(SearchModule_ProvideSearchViewFactory.create(builder.searchModule));
    this.adapter =
        DoubleCheck.provider(SearchModule_ProvideSearchAdapterFactory.create(builder.searchModule));
    // Because adapter is memoized, the presenter built here and the fragment in
    // injectSearchFragment receive the same adapter object.
    this.presenter = DoubleCheck.provider(SearchPresenter_Factory.create(model, view, adapter));
  }

  @Override
  public void inject(SearchFragment fragment) {
    injectSearchFragment(fragment);
  }

  private SearchFragment injectSearchFragment(SearchFragment instance) {
    // presenter.get() runs first and, on the first injection, lazily builds model, then
    // searchModel, then asks for the repository manager, and also creates the view and the
    // adapter. The adapter.get() on the next line then returns the cached instance.
    BaseFragment_MembersInjector.injectMPresenter(instance, presenter.get());
    SearchFragment_MembersInjector.injectAdapter(instance, adapter.get());
    return instance;
  }

  public static final class Builder {
    private SearchModule searchModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Throws IllegalStateException if either dependency was never set; the setters already throw
     * NullPointerException on a null argument, so null cannot reach here.
     */
    public SearchComponent build() {
      if (searchModule == null) {
        throw new IllegalStateException(
            SearchModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSearchComponent(this);
    }

    public Builder searchModule(SearchModule searchModule) {
      this.searchModule = Preconditions.checkNotNull(searchModule);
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
      // No caching here: each call asks the application component again, and a null result throws
      // NullPointerException with this message.
      return Preconditions.checkNotNull(
          appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
