/*
 * Supplies the search contract's Model by taking a SearchModel from the injected provider and
 * passing it through SearchModule.provideSearchModel. get() forwards to provideModel, so every
 * call asks the provider again.
 */
package info.privenix.dilidili.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import info.privenix.dilidili.mvp.contract.SearchContract;
import info.privenix.dilidili.mvp.model.SearchModel;

import javax.inject.Provider;

public final class SearchModule_ProvideSearchModelFactory implements Factory {
    private final SearchModule module;
    private final Provider<SearchModel> provider;

    @Override
    public Object get() {
        return provideModel();
    }

    public SearchModule_ProvideSearchModelFactory(SearchModule module, Provider<SearchModel> provider) {
        this.module = module;
        this.provider = provider;
    }

    public SearchContract.Model provideModel() {
        // The provider is read before the module is called. A null result from the module throws
        // here with the given message, so null never reaches whatever receives the Model.
        return Preconditions.checkNotNull(module.provideSearchModel(this.provider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static SearchModule_ProvideSearchModelFactory create(SearchModule module, Provider<SearchModel> provider) {
        return new SearchModule_ProvideSearchModelFactory(module, provider);
    }
}
