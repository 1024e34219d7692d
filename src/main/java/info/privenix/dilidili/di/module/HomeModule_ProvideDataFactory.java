/*
 * Supplies List<MultiItemEntity> by calling HomeModule.provideData() on every get(), so each
 * requester receives a separate empty ArrayList.
 */
package info.privenix.dilidili.di.module;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class HomeModule_ProvideDataFactory implements Factory<List<MultiItemEntity>> {
  private final HomeModule module;

  public HomeModule_ProvideDataFactory(HomeModule module) {
    this.module = module;
  }

  @Override
  public List<MultiItemEntity> get() {
    // A null from provideData() becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideData(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static HomeModule_ProvideDataFactory create(HomeModule module) {
    return new HomeModule_ProvideDataFactory(module);
  }
}
