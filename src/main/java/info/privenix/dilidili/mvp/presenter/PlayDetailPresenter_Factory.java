/*
 * Dagger factory that builds a PlayDetailPresenter from providers for the Model, the View and a
 * CommentAdapter. Every get() creates a new presenter and a new adapter taken from the provider.
 */
package info.privenix.dilidili.mvp.presenter;

import dagger.internal.Factory;

import info.privenix.dilidili.mvp.contract.PlayDetailContract;
import info.privenix.dilidili.mvp.ui.adapter.CommentAdapter;

import javax.inject.Provider;

public final class PlayDetailPresenter_Factory implements Factory<PlayDetailPresenter> {
  private final Provider<PlayDetailContract.Model> modelProvider;

  private final Provider<PlayDetailContract.View> viewProvider;

  private final Provider<CommentAdapter> commentAdapterProvider;

  public PlayDetailPresenter_Factory(
      Provider<PlayDetailContract.Model> modelProvider,
      Provider<PlayDetailContract.View> viewProvider,
      Provider<CommentAdapter> commentAdapterProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.commentAdapterProvider = commentAdapterProvider;
  }

  @Override
  public PlayDetailPresenter get() {
    PlayDetailPresenter instance =
        new PlayDetailPresenter(modelProvider.get(), viewProvider.get());
    // The adapter is injected right after the constructor returns. The constructor therefore
    // cannot use commentAdapter, but the lifecycle callbacks and the loaders that run later can.
    PlayDetailPresenter_MembersInjector.injectCommentAdapter(instance, commentAdapterProvider.get());
    return instance;
  }

  public static PlayDetailPresenter_Factory create(
      Provider<PlayDetailContract.Model> modelProvider,
      Provider<PlayDetailContract.View> viewProvider,
      Provider<CommentAdapter> commentAdapterProvider) {
    return new PlayDetailPresenter_Factory(modelProvider, viewProvider, commentAdapterProvider);
  }
}
