/*
 * Dagger factory that builds an AnimeDetailPresenter from three providers. get constructs the
 * presenter with the model and view, then passes the adapter to
 * AnimeDetailPresenter_MembersInjector. The adapter therefore arrives only after the constructor
 * and field initializers have run. Each get call makes a new presenter and asks every provider
 * again.
 */
package info.privenix.dilidili.mvp.presenter;

import dagger.internal.Factory;

import info.privenix.dilidili.mvp.contract.AnimeDetailContract;
import info.privenix.dilidili.mvp.ui.adapter.CommentAdapter;

import javax.inject.Provider;

public final class AnimeDetailPresenter_Factory implements Factory<AnimeDetailPresenter> {
  private final Provider<AnimeDetailContract.Model> modelProvider;

  private final Provider<AnimeDetailContract.View> viewProvider;

  private final Provider<CommentAdapter> adapterProvider;

  public AnimeDetailPresenter_Factory(Provider<AnimeDetailContract.Model> modelProvider,
      Provider<AnimeDetailContract.View> viewProvider,
      Provider<CommentAdapter> adapterProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public AnimeDetailPresenter get() {
    AnimeDetailPresenter instance = new AnimeDetailPresenter(modelProvider.get(), viewProvider.get());
    AnimeDetailPresenter_MembersInjector.injectCommentAdapter(instance, adapterProvider.get());
    return instance;
  }

  /**
   * Static entry point that only stores the providers; no presenter exists until get is called.
   */
  public static AnimeDetailPresenter_Factory create(
      Provider<AnimeDetailContract.Model> modelProvider,
      Provider<AnimeDetailContract.View> viewProvider,
      Provider<CommentAdapter> adapterProvider) {
    return new AnimeDetailPresenter_Factory(modelProvider, viewProvider, adapterProvider);
  }
}
