/*
 * Assembles the collection screen's objects and sets them on a CollectionActivity. The Builder
 * collects a CollectionModule and an AppComponent. initialize links them into a chain of
 * providers, and inject pulls the presenter, adapter and loading dialog from that chain into the
 * activity. Every provider except the repository bridge is wrapped by DoubleCheck. As a result,
 * one component instance creates each object at most once, and later requests, including a second
 * inject call, receive that same object.
 */
package info.privenix.dilidili.di.component;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import info.privenix.dilidili.di.module.CollectionModule;
import info.privenix.dilidili.di.module.CollectionModule_ProvideAdapterFactory;
import info.privenix.dilidili.di.module.CollectionModule_ProvideLoadingDialogFactory;
import info.privenix.dilidili.di.module.CollectionModule_ProvideModelFactory;
import info.privenix.dilidili.di.module.CollectionModule_ProvideViewFactory;
import info.privenix.dilidili.mvp.contract.CollectionContract;
import info.privenix.dilidili.mvp.model.CollectionModel;
import info.privenix.dilidili.mvp.model.CollectionModel_Factory;
import info.privenix.dilidili.mvp.presenter.CollectionPresenter;
import info.privenix.dilidili.mvp.presenter.CollectionPresenter_Factory;
import info.privenix.dilidili.mvp.ui.activity.CollectionActivity;
import info.privenix.dilidili.mvp.ui.activity.CollectionActivity_MembersInjector;
import info.privenix.dilidili.mvp.ui.adapter.CollectionAdapter;
import info.privenix.dilidili.mvp.ui.view.LoadingDialog;

import javax.inject.Provider;

public final class DaggerCollectionComponent implements CollectionComponent {
  /**
   * Not cached: each get() asks the AppComponent again for its repository manager.
   */
  private RepositoryManagerProvider repositoryManager;

  private Provider<CollectionModel> collectionModel;

  private Provider<CollectionContract.Model> modelContract;

  private Provider<CollectionContract.View> viewContract;

  private Provider<CollectionAdapter> adapter;

  private Provider<CollectionPresenter> presenter;

  private Provider<LoadingDialog> loadingDialog;

  private DaggerCollectionComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * No screen objects are built here; only providers are linked, and real objects appear on the
   * first get(). The order matters because each factory captures the provider fields handed to it.
   * A provider must therefore be assigned before any line that passes it on, or that factory would
   * hold null.
   */
  private void initialize(final Builder builder) {
    this.repositoryManager = new RepositoryManagerProvider(builder.appComponent);
    this.collectionModel =
        DoubleCheck.provider(CollectionModel_Factory.create(repositoryManager));
    this.modelContract =
        DoubleCheck.provider(
            CollectionModule_ProvideModelFactory.create(builder.module, collectionModel));
    this.viewContract =
        DoubleCheck.provider(CollectionModule_ProvideViewFactory.create(builder.module));
    this.adapter =
        DoubleCheck.provider(CollectionModule_ProvideAdapterFactory.create(builder.module));
    // The presenter factory receives the same cached adapter provider that inject reads. Any
    // adapter the presenter obtains is therefore the instance the activity gets.
    this.presenter =
        DoubleCheck.provider(CollectionPresenter_Factory.create(modelContract, viewContract, adapter));
    this.loadingDialog =
        DoubleCheck.provider(CollectionModule_ProvideLoadingDialogFactory.create(builder.module));
  }

  @Override
  public void inject(CollectionActivity activity) {
    injectCollectionActivity(activity);
  }

  /**
   * Fetching the presenter first makes the chain build the model, model contract and view contract
   * behind it. The adapter and dialog then come from their caches, so their order here does not
   * change which instances are set.
   */
  private CollectionActivity injectCollectionActivity(CollectionActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, presenter.get());
    CollectionActivity_MembersInjector.injectAdapter(instance, adapter.get());
    CollectionActivity_MembersInjector.injectLoadingDialog(instance, loadingDialog.get());
    return instance;
  }

  public static final class Builder {
    private CollectionModule module;
    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Both inputs are required. The module is checked first, so with both missing the message
     * names CollectionModule.
     */
    public CollectionComponent build() {
      if (module == null) {
        throw new IllegalStateException(CollectionModule.class.getCanonicalName()
            + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCollectionComponent(this);
    }

    /**
     * A null argument fails here with NullPointerException instead of later in build. Calling the
     * method again replaces the earlier module.
     */
    public Builder collectionModule(CollectionModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Exposes the parent AppComponent's repository manager as a Provider so the model factory can
   * depend on it like any other binding.
   */
  private static class RepositoryManagerProvider implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    RepositoryManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      // A null from the parent becomes a NullPointerException with this message rather than
      // reaching the model.
      return Preconditions.checkNotNull(appComponent.repositoryManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
