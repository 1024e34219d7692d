/*
 * Builds the anime detail screen's objects and injects the presenter and the comment adapter into
 * the activity. Every binding is wrapped in DoubleCheck, so each component instance creates an
 * object once, on first use, and returns that same object afterwards. The model comes from the app
 * component's repository manager through AnimeDetailModel and the module. The presenter receives
 * that model, the module's view and the comment adapter. Builder.build refuses to create the
 * component until both the module and the app component are set.
 */
package info.privenix.dilidili.di.component;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import info.privenix.dilidili.di.module.AnimeDetailModule;
import info.privenix.dilidili.di.module.AnimeDetailModule_ProvideAnimeDetailModelFactory;
import info.privenix.dilidili.di.module.AnimeDetailModule_ProvideAnimeDetailViewFactory;
import info.privenix.dilidili.di.module.AnimeDetailModule_ProvideAdapterFactory;
import info.privenix.dilidili.mvp.contract.AnimeDetailContract;
import info.privenix.dilidili.mvp.model.AnimeDetailModel;
import info.privenix.dilidili.mvp.model.AnimeDetailModel_Factory;
import info.privenix.dilidili.mvp.presenter.AnimeDetailPresenter;
import info.privenix.dilidili.mvp.presenter.AnimeDetailPresenter_Factory;
import info.privenix.dilidili.mvp.ui.activity.AnimeDetailActivity;
import info.privenix.dilidili.mvp.ui.activity.AnimeDetailActivity_MembersInjector;
import info.privenix.dilidili.mvp.ui.adapter.CommentAdapter;

import javax.inject.Provider;

public final class DaggerAnimeDetailComponent implements AnimeDetailComponent {
  private RepositoryManagerProvider repositoryManager;

  private Provider<AnimeDetailModel> animeDetailModel;

  private Provider<AnimeDetailContract.Model> modelContract;

  private Provider<AnimeDetailContract.View> viewContract;

  private Provider<CommentAdapter> commentAdapter;

  private Provider<AnimeDetailPresenter> presenter;

  private DaggerAnimeDetailComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order matters: each factory captures the provider fields assigned above it, so reordering
   * these lines would pass null into a factory.
   */
  private void initialize(final Builder builder) {
    this.repositoryManager = new RepositoryManagerProvider(builder.appComponent);
    this.animeDetailModel =
        DoubleCheck.provider(AnimeDetailModel_Factory.create(repositoryManager));
    this.modelContract =
        DoubleCheck.provider(
            AnimeDetailModule_ProvideAnimeDetailModelFactory.create(builder.module, animeDetailModel));
    this.viewContract =
        DoubleCheck.provider(AnimeDetailModule_ProvideAnimeDetailViewFactory.create(builder.module));
    // AnimeDetailModule_ProvideAdapterFactory returns a new CommentAdapter on every get(), so this
    // DoubleCheck wrapper is the only reason the presenter and the activity share one adapter.
    this.commentAdapter =
        DoubleCheck.provider(AnimeDetailModule_ProvideAdapterFactory.create(builder.module));
    this.presenter =
        DoubleCheck.provider(
            AnimeDetailPresenter_Factory.create(modelContract, viewContract, commentAdapter));
  }

  @Override
  public void inject(AnimeDetailActivity activity) {
    injectAnimeDetailActivity(activity);
  }

  /**
   * presenter.get() creates the comment adapter while building the presenter, so the
   * commentAdapter.get() that follows returns that same instance.
   */
  private AnimeDetailActivity injectAnimeDetailActivity(AnimeDetailActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, presenter.get());
    AnimeDetailActivity_MembersInjector.injectCommentAdapter(instance, commentAdapter.get());
    return instance;
  }

  public static final class Builder {
    private AnimeDetailModule module;
    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Throws IllegalStateException if either setter was never called; passing null to a setter
     * already fails earlier with NullPointerException.
     */
    public AnimeDetailComponent build() {
      if (module == null) {
        throw new IllegalStateException(AnimeDetailModule.class.getCanonicalName()
            + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAnimeDetailComponent(this);
    }

    public Builder animeDetailModule(AnimeDetailModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Does not cache: each get() reads repositoryManager() from the app component again and throws
   * NullPointerException if it returns null.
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
