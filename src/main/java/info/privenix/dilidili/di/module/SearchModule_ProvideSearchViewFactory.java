/*
 * Supplies the search contract's View from SearchModule.provideSearchView. get() forwards to
 * provideView, so both return the same checked value.
 */
package info.privenix.dilidili.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import info.privenix.dilidili.mvp.contract.SearchContract;

public final class SearchModule_ProvideSearchViewFactory implements Factory {
    private final SearchModule module;

    @Override
    public Object get() {
        return provideView();
    }

    public SearchModule_ProvideSearchViewFactory(SearchModule module) {
        this.module = module;
    }

    public SearchContract.View provideView() {
        // A module that returns null fails here at injection time, instead of passing a null View
        // further on.
        return Preconditions.checkNotNull(module.provideSearchView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static SearchModule_ProvideSearchViewFactory create(SearchModule module) {
        return new SearchModule_ProvideSearchViewFactory(module);
    }
}
