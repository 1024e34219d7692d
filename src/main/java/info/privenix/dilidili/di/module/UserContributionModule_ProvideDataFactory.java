/*
 * Supplies the empty MultiItemEntity list from UserContributionModule.provideData. get() forwards
 * to provideData.
 */
package info.privenix.dilidili.di.module;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class UserContributionModule_ProvideDataFactory implements Factory {
    private final UserContributionModule module;

    @Override
    public Object get() {
        return provideData();
    }

    public UserContributionModule_ProvideDataFactory(UserContributionModule module) {
        this.module = module;
    }

    public List<MultiItemEntity> provideData() {
        // Each call gets a new ArrayList from the module, so two calls never return the same list
        // unless a caller caches it. A null result fails with the given message.
        return Preconditions.checkNotNull(module.provideData(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static UserContributionModule_ProvideDataFactory create(UserContributionModule module) {
        return new UserContributionModule_ProvideDataFactory(module);
    }
}
