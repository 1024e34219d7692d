/*
 * Dagger Factory that returns a new CategoryModel on each get, built from whatever
 * IRepositoryManager the provider supplies at that moment. create only wraps the constructor.
 */
package info.privenix.dilidili.mvp.model;

import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CategoryModel_Factory implements Factory<CategoryModel> {
    private final Provider<IRepositoryManager> repositoryManagerProvider;

    public CategoryModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
    }

    @Override
    public CategoryModel get() {
        return new CategoryModel(repositoryManagerProvider.get());
    }

    public static CategoryModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider) {
        return new CategoryModel_Factory(repositoryManagerProvider);
    }
}
