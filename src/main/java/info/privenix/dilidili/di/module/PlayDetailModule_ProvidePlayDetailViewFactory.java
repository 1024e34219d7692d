/*
 * Exposes the view stored in PlayDetailModule as PlayDetailContract.View by calling
 * module.getView() on each get().
 */
package info.privenix.dilidili.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import info.privenix.dilidili.mvp.contract.PlayDetailContract;

public final class PlayDetailModule_ProvidePlayDetailViewFactory implements Factory<PlayDetailContract.View> {
  private final PlayDetailModule module;

  public PlayDetailModule_ProvidePlayDetailViewFactory(PlayDetailModule module) {
    this.module = module;
  }

  @Override
  public PlayDetailContract.View get() {
    // If the module was constructed with a null view, this throws NullPointerException when the
    // view is requested.
    return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PlayDetailModule_ProvidePlayDetailViewFactory create(PlayDetailModule module) {
    return new PlayDetailModule_ProvidePlayDetailViewFactory(module);
  }
}
