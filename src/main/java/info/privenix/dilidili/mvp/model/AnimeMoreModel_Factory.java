/*
 * Dagger Factory that creates a fresh AnimeMoreModel on each get from the provider's current
 * IRepositoryManager. The static create method simply calls the constructor.
 */
package info.privenix.dilidili.mvp.model;

import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnimeMoreModel_Factory implements Factory<AnimeMoreModel> {
    private final Provider<IRepositoryManager> repositoryManagerProvider;

    public AnimeMoreModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
    }

    @Override
    public AnimeMoreModel get() {
        return new AnimeMoreModel(repositoryManagerProvider.get());
    }

    public static AnimeMoreModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider) {
        return new AnimeMoreModel_Factory(repositoryManagerProvider);
    }
}
