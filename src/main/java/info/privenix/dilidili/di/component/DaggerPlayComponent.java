/*
 * Builds the presenter for a PlayerActivity from a PlayModule and an AppComponent. initialize
 * links the repository manager, model, model contract, view contract and presenter in dependency
 * order. inject sets only the presenter, through the base-activity injector. Those providers are
 * cached with DoubleCheck, so each component instance makes one presenter.
 */
package info.privenix.dilidili.di.component;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import info.privenix.dilidili.di.module.PlayModule;
import info.privenix.dilidili.di.module.PlayModule_ProvidePlayModelFactory;
import info.privenix.dilidili.di.module.PlayModule_ProvidePlayViewFactory;
import info.privenix.dilidili.mvp.contract.PlayContract;
import info.privenix.dilidili.mvp.model.PlayModel;
import info.privenix.dilidili.mvp.model.PlayModel_Factory;
import info.privenix.dilidili.mvp.presenter.PlayPresenter;
import info.privenix.dilidili.mvp.presenter.PlayPresenter_Factory;
import info.privenix.dilidili.mvp.ui.activity.web.PlayerActivity;

import javax.inject.Provider;

public final class DaggerPlayComponent implements PlayComponent {
  /**
   * Not cached; each get() fetches from the AppComponent again.
   */
  private RepositoryManagerProvider repositoryManager;

  private Provider<PlayModel> playModel;

  private Provider<PlayContract.Model> modelContract;

  private Provider<PlayContract.View> viewContract;

  private Provider<PlayPresenter> presenter;

  private DaggerPlayComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each line must come after the providers it hands to a factory, since the factory stores those
   * references and would keep null otherwise.
   */
  private void initialize(final Builder builder) {
    this.repositoryManager = new RepositoryManagerProvider(builder.appComponent);
    this.playModel = DoubleCheck.provider(PlayModel_Factory.create(repositoryManager));
    this.modelContract =
        DoubleCheck.provider(PlayModule_ProvidePlayModelFactory.create(builder.module, playModel));
    this.viewContract = DoubleCheck.provider(PlayModule_ProvidePlayViewFactory.create(builder.module));
    this.presenter = DoubleCheck.provider(PlayPresenter_Factory.create(modelContract, viewContract));
  }

  @Override
  public void inject(PlayerActivity activity) {
    injectPlayerActivity(activity);
  }

  /**
   * Only the presenter is set, and no adapter or dialog is bound in this component.
   */
  private PlayerActivity injectPlayerActivity(PlayerActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, presenter.get());
    return instance;
  }

  public static final class Builder {
    private PlayModule module;
    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * The module is checked before the AppComponent, so its message appears when both are missing.
     */
    public PlayComponent build() {
      if (module == null) {
        throw new IllegalStateException(PlayModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPlayComponent(this);
    }

    /**
     * A null module throws NullPointerException immediately. A later call replaces it.
     */
    public Builder playModule(PlayModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Supplies the AppComponent's repository manager to the model factory as a Provider.
   */
  private static class RepositoryManagerProvider implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    RepositoryManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      // A null return becomes a NullPointerException with this message.
      return Preconditions.checkNotNull(appComponent.repositoryManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
