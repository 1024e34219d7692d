/*
 * Builds the play-detail objects and injects them into either of two activities,
 * PlayDetailActivity or PlayDetailActivity2. The Builder takes a PlayDetailModule and an
 * AppComponent. initialize links the repository manager, model, contracts, comment adapter and
 * presenter, plus a loading dialog. Both inject paths read the same cached providers. If one
 * component instance injects both activities, they share one presenter and one comment adapter.
 * Only PlayDetailActivity receives the loading dialog.
 */
package info.privenix.dilidili.di.component;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import info.privenix.dilidili.di.module.PlayDetailModule;
import info.privenix.dilidili.di.module.PlayDetailModule_ProvideCommentAdapterFactory;
import info.privenix.dilidili.di.module.PlayDetailModule_ProvideLoadingDialogFactory;
import info.privenix.dilidili.di.module.PlayDetailModule_ProvidePlayDetailModelFactory;
import info.privenix.dilidili.di.module.PlayDetailModule_ProvidePlayDetailViewFactory;
import info.privenix.dilidili.mvp.contract.PlayDetailContract;
import info.privenix.dilidili.mvp.model.PlayDetailModel;
import info.privenix.dilidili.mvp.model.PlayDetailModel_Factory;
import info.privenix.dilidili.mvp.presenter.PlayDetailPresenter;
import info.privenix.dilidili.mvp.presenter.PlayDetailPresenter_Factory;
import info.privenix.dilidili.mvp.ui.activity.PlayDetailActivity;
import info.privenix.dilidili.mvp.ui.activity.PlayDetailActivity2;
import info.privenix.dilidili.mvp.ui.activity.PlayDetailActivity2_MembersInjector;
import info.privenix.dilidili.mvp.ui.activity.PlayDetailActivity_MembersInjector;
import info.privenix.dilidili.mvp.ui.adapter.CommentAdapter;
import info.privenix.dilidili.mvp.ui.view.LoadingDialog;

import javax.inject.Provider;

public final class DaggerPlayDetailComponent implements PlayDetailComponent {
  /**
   * Left uncached, so each get() asks the AppComponent again.
   */
  private RepositoryManagerProvider repositoryManager;

  private Provider<PlayDetailModel> playDetailModel;

  private Provider<PlayDetailContract.Model> modelContract;

  private Provider<PlayDetailContract.View> viewContract;

  private Provider<CommentAdapter> commentAdapter;

  private Provider<PlayDetailPresenter> presenter;

  private Provider<LoadingDialog> loadingDialog;

  private DaggerPlayDetailComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Dependencies must be assigned before the factories that capture them, otherwise those
   * factories keep null fields. The loading dialog has no dependency but the module, so its
   * position after the presenter is not significant. Nothing is constructed until an inject method
   * calls get().
   */
  private void initialize(final Builder builder) {
    this.repositoryManager = new RepositoryManagerProvider(builder.appComponent);
    this.playDetailModel = DoubleCheck.provider(PlayDetailModel_Factory.create(repositoryManager));
    this.modelContract =
        DoubleCheck.provider(
            PlayDetailModule_ProvidePlayDetailModelFactory.create(builder.module, playDetailModel));
    this.viewContract = DoubleCheck.provider(PlayDetailModule_ProvidePlayDetailViewFactory.create(builder.module));
    this.commentAdapter =
        DoubleCheck.provider(PlayDetailModule_ProvideCommentAdapterFactory.create(builder.module));
    // Passing the cached commentAdapter provider means the presenter and the injected activity use
    // the same adapter instance.
    this.presenter =
        DoubleCheck.provider(
            PlayDetailPresenter_Factory.create(modelContract, viewContract, commentAdapter));
    this.loadingDialog =
        DoubleCheck.provider(PlayDetailModule_ProvideLoadingDialogFactory.create(builder.module));
  }

  @Override
  public void inject(PlayDetailActivity activity) {
    injectPlayDetailActivity(activity);
  }

  @Override
  public void inject(PlayDetailActivity2 activity) {
    injectPlayDetailActivity2(activity);
  }

  /**
   * Asking for the presenter first builds the model and contracts behind it. The comment adapter
   * and dialog then come from their caches.
   */
  private PlayDetailActivity injectPlayDetailActivity(PlayDetailActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, presenter.get());
    PlayDetailActivity_MembersInjector.injectCommentAdapter(instance, commentAdapter.get());
    PlayDetailActivity_MembersInjector.injectLoadingDialog(instance, loadingDialog.get());
    return instance;
  }

  /**
   * Same as the first path but without the loading dialog, so the dialog provider is never touched
   * when only this activity is injected.
   */
  private PlayDetailActivity2 injectPlayDetailActivity2(PlayDetailActivity2 instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, presenter.get());
    PlayDetailActivity2_MembersInjector.injectCommentAdapter(instance, commentAdapter.get());
    return instance;
  }

  public static final class Builder {
    private PlayDetailModule module;
    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Raises IllegalStateException for the first missing input, with the module tested first.
     */
    public PlayDetailComponent build() {
      if (module == null) {
        throw new IllegalStateException(PlayDetailModule.class.getCanonicalName()
            + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPlayDetailComponent(this);
    }

    /**
     * Null is rejected with NullPointerException here. Calling it again overwrites the module.
     */
    public Builder playDetailModule(PlayDetailModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Presents the AppComponent's repository manager as a Provider for the play-detail model
   * factory.
   */
  private static class RepositoryManagerProvider implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    RepositoryManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      // A null repository manager is reported as a NullPointerException with this message.
      return Preconditions.checkNotNull(appComponent.repositoryManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
