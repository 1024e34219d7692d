/*
 * Supplies the user-contribution Model. It draws a UserContributionModel from the injected
 * provider and hands it to UserContributionModule.provideModel, which returns it unchanged as the
 * contract type. get() forwards to provideModel.
 */
package info.privenix.dilidili.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import info.privenix.dilidili.mvp.contract.UserContributionContract;
import info.privenix.dilidili.mvp.model.UserContributionModel;

import javax.inject.Provider;

public final class UserContributionModule_ProvideModelFactory implements Factory {
    private final UserContributionModule module;
    /**
     * Source of the concrete model. It is read on every provideModel call, so its own scoping
     * decides whether the same instance comes back.
     */
    private final Provider<UserContributionModel> provider;

    @Override
    public Object get() {
        return provideModel();
    }

    public UserContributionModule_ProvideModelFactory(UserContributionModule module, Provider<UserContributionModel> provider) {
        this.module = module;
        this.provider = provider;
    }

    public UserContributionContract.Model provideModel() {
        // A null result from the module throws here with the given message.
        return Preconditions.checkNotNull(module.provideModel(this.provider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static UserContributionModule_ProvideModelFactory create(UserContributionModule module, Provider<UserContributionModel> provider) {
        return new UserContributionModule_ProvideModelFactory(module, provider);
    }
}
