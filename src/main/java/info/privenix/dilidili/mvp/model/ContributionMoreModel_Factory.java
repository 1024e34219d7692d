/*
 * Dagger Factory that constructs a new ContributionMoreModel on every get, passing the
 * IRepositoryManager that the provider returns at that moment. create is a static shortcut that
 * wraps the constructor and adds nothing else.
 */
package info.privenix.dilidili.mvp.model;

import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContributionMoreModel_Factory implements Factory<ContributionMoreModel> {
    private final Provider<IRepositoryManager> repositoryManagerProvider;

    public ContributionMoreModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
    }

    @Override
    public ContributionMoreModel get() {
        return new ContributionMoreModel(repositoryManagerProvider.get());
    }

    public static ContributionMoreModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider) {
        return new ContributionMoreModel_Factory(repositoryManagerProvider);
    }
}
