/*
 * Dagger Factory that builds a new CollectionModel on each get, reading the IRepositoryManager
 * from its provider at call time rather than at construction. The static create method just calls
 * the constructor.
 */
package info.privenix.dilidili.mvp.model;

import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CollectionModel_Factory implements Factory<CollectionModel> {
    private final Provider<IRepositoryManager> repositoryManagerProvider;

    public CollectionModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
    }

    @Override
    public CollectionModel get() {
        return new CollectionModel(repositoryManagerProvider.get());
    }

    public static CollectionModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider) {
        return new CollectionModel_Factory(repositoryManagerProvider);
    }
}
