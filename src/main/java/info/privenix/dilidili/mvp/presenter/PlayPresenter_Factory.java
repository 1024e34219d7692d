/*
 * Dagger factory that builds a PlayPresenter on demand: each get() call asks both providers for a
 * model and a view and passes them to the constructor, so no presenter is cached here.
 */
package info.privenix.dilidili.mvp.presenter;

import dagger.internal.Factory;

import info.privenix.dilidili.mvp.contract.PlayContract;

import javax.inject.Provider;

public final class PlayPresenter_Factory implements Factory<PlayPresenter> {
  private final Provider<PlayContract.Model> modelProvider;

  private final Provider<PlayContract.View> viewProvider;

  public PlayPresenter_Factory(Provider<PlayContract.Model> modelProvider,
      Provider<PlayContract.View> viewProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public PlayPresenter get() {
    return new PlayPresenter(modelProvider.get(), viewProvider.get());
  }

  /**
   * Static entry point that only wraps the two providers in a new factory.
   */
  public static PlayPresenter_Factory create(Provider<PlayContract.Model> modelProvider,
      Provider<PlayContract.View> viewProvider) {
    return new PlayPresenter_Factory(modelProvider, viewProvider);
  }
}
