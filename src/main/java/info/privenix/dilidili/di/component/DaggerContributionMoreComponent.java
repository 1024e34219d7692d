/*
 * Builds the objects behind the contribution-more list and injects them into a
 * ContributionMoreFragment. The Builder takes a ContributionMoreModule and an AppComponent.
 * initialize chains providers from the repository manager up to the presenter, and inject sets the
 * presenter and adapter on the fragment. DoubleCheck caching means a component instance hands out
 * one model, one presenter and one adapter, however often they are requested.
 */
package info.privenix.dilidili.di.component;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import info.privenix.dilidili.di.module.ContributionMoreModule;
import info.privenix.dilidili.di.module.ContributionMoreModule_ProvideAdapterFactory;
import info.privenix.dilidili.di.module.ContributionMoreModule_ProvideModelFactory;
import info.privenix.dilidili.di.module.ContributionMoreModule_ProvideViewFactory;
import info.privenix.dilidili.mvp.contract.ContributionMoreContract;
import info.privenix.dilidili.mvp.model.ContributionMoreModel;
import info.privenix.dilidili.mvp.model.ContributionMoreModel_Factory;
import info.privenix.dilidili.mvp.presenter.ContributionMorePresenter;
import info.privenix.dilidili.mvp.presenter.ContributionMorePresenter_Factory;
import info.privenix.dilidili.mvp.ui.adapter.ContributionMoreAdapter;
import info.privenix.dilidili.mvp.ui.fragment.ContributionMoreFragment;
import info.privenix.dilidili.mvp.ui.fragment.ContributionMoreFragment_MembersInjector;

import javax.inject.Provider;

public final class DaggerContributionMoreComponent implements ContributionMoreComponent {
  /**
   * Left uncached, so every get() goes back to the AppComponent.
   */
  private RepositoryManagerProvider repositoryManager;

  private Provider<ContributionMoreModel> contributionMoreModel;

  private Provider<ContributionMoreContract.Model> modelContract;

  private Provider<ContributionMoreContract.View> viewContract;

  private Provider<ContributionMoreAdapter> adapter;

  private Provider<ContributionMorePresenter> presenter;

  private DaggerContributionMoreComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each assignment must come after the providers it passes to a factory, since a factory keeps
   * the references it was created with. Moving a line up would hand it a null field. Nothing is
   * instantiated until inject calls get().
   */
  private void initialize(final Builder builder) {
    this.repositoryManager = new RepositoryManagerProvider(builder.appComponent);
    this.contributionMoreModel =
        DoubleCheck.provider(ContributionMoreModel_Factory.create(repositoryManager));
    this.modelContract =
        DoubleCheck.provider(
            ContributionMoreModule_ProvideModelFactory.create(builder.module, contributionMoreModel));
    this.viewContract =
        DoubleCheck.provider(ContributionMoreModule_ProvideViewFactory.create(builder.module));
    this.adapter =
        DoubleCheck.provider(ContributionMoreModule_ProvideAdapterFactory.create(builder.module));
    // The adapter provider given to the presenter is the cached one used by inject, so presenter
    // and fragment share one adapter.
    this.presenter =
        DoubleCheck.provider(
            ContributionMorePresenter_Factory.create(modelContract, viewContract, adapter));
  }

  @Override
  public void inject(ContributionMoreFragment fragment) {
    injectContributionMoreFragment(fragment);
  }

  /**
   * The presenter goes through the base-fragment injector, because that field belongs to the base
   * class. The adapter goes through the fragment's own injector.
   */
  private ContributionMoreFragment injectContributionMoreFragment(
      ContributionMoreFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, presenter.get());
    ContributionMoreFragment_MembersInjector.injectAdapter(instance, adapter.get());
    return instance;
  }

  public static final class Builder {
    private ContributionMoreModule module;
    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Fails with IllegalStateException naming the first missing input, checking the module before
     * the AppComponent.
     */
    public ContributionMoreComponent build() {
      if (module == null) {
        throw new IllegalStateException(ContributionMoreModule.class.getCanonicalName()
            + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerContributionMoreComponent(this);
    }

    /**
     * Rejects null immediately with NullPointerException. A later call overwrites the stored
     * module.
     */
    public Builder contributionMoreModule(ContributionMoreModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Adapts the AppComponent's repository manager accessor to the Provider interface the model
   * factory expects.
   */
  private static class RepositoryManagerProvider implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    RepositoryManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      // Turns a null repository manager into a NullPointerException carrying this message.
      return Preconditions.checkNotNull(appComponent.repositoryManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
