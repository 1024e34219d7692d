/*
 * Dagger Factory that builds a new AnimeDetailModel on every get, reading the IRepositoryManager
 * from the provider at that moment rather than when the factory is built. create only wraps the
 * constructor.
 */
package info.privenix.dilidili.mvp.model;

import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnimeDetailModel_Factory implements Factory<AnimeDetailModel> {
    private final Provider<IRepositoryManager> repositoryManagerProvider;

    public AnimeDetailModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
    }

    @Override
    public AnimeDetailModel get() {
        return new AnimeDetailModel(repositoryManagerProvider.get());
    }

    public static AnimeDetailModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider) {
        return new AnimeDetailModel_Factory(repositoryManagerProvider);
    }
}
