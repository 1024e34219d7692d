/*
 * Supplies the user-contribution View that was passed to UserContributionModule's constructor,
 * read back through getView. get() forwards to provideView.
 */
package info.privenix.dilidili.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import info.privenix.dilidili.mvp.contract.UserContributionContract;

public final class UserContributionModule_ProvideViewFactory implements Factory {
    private final UserContributionModule module;

    @Override
    public Object get() {
        return provideView();
    }

    public UserContributionModule_ProvideViewFactory(UserContributionModule module) {
        this.module = module;
    }

    public UserContributionContract.View provideView() {
        // If the module was built with a null view, injection fails here with the given message
        // rather than handing null to whatever receives the View.
        return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static UserContributionModule_ProvideViewFactory create(UserContributionModule module) {
        return new UserContributionModule_ProvideViewFactory(module);
    }
}
