/*
 * Supplies the UserContributionAdapter from UserContributionModule.provideAdapter. get() forwards
 * to provideAdapter.
 */
package info.privenix.dilidili.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import info.privenix.dilidili.mvp.ui.adapter.UserContributionAdapter;

public final class UserContributionModule_ProvideAdapterFactory implements Factory {
    private final UserContributionModule module;

    @Override
    public Object get() {
        return provideAdapter();
    }

    public UserContributionModule_ProvideAdapterFactory(UserContributionModule module) {
        this.module = module;
    }

    public UserContributionAdapter provideAdapter() {
        // Every call builds a new adapter over a new empty list, separate from the list
        // UserContributionModule_ProvideDataFactory returns. Adding items to that other list does
        // not change what this adapter holds.
        return Preconditions.checkNotNull(module.provideAdapter(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static UserContributionModule_ProvideAdapterFactory create(UserContributionModule module) {
        return new UserContributionModule_ProvideAdapterFactory(module);
    }
}
