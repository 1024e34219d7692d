/*
 * Returns the PlayModule's stored view as PlayContract.View on every get(), with create() as the
 * static way to build it.
 */
package info.privenix.dilidili.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import info.privenix.dilidili.mvp.contract.PlayContract;

public final class PlayModule_ProvidePlayViewFactory implements Factory<PlayContract.View> {
  private final PlayModule module;

  public PlayModule_ProvidePlayViewFactory(PlayModule module) {
    this.module = module;
  }

  @Override
  public PlayContract.View get() {
    // Throws NullPointerException with this message if the module holds a null view.
    return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PlayModule_ProvidePlayViewFactory create(PlayModule module) {
    return new PlayModule_ProvidePlayViewFactory(module);
  }
}
