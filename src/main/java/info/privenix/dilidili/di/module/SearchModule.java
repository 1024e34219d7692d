/*
 * Declares the SearchContract bindings: the constructor's view, the injected SearchModel as the
 * contract model, and a SearchAdapter over a SearchItem list that starts empty.
 */
package info.privenix.dilidili.di.module;

import dagger.Module;
import dagger.Provides;

import info.privenix.dilidili.mvp.contract.SearchContract;
import info.privenix.dilidili.mvp.model.SearchModel;
import info.privenix.dilidili.mvp.model.entity.SearchItem;
import info.privenix.dilidili.mvp.ui.adapter.SearchAdapter;

import java.util.ArrayList;
import java.util.List;

@Module
public class SearchModule {
    private SearchContract.View view;

    public SearchModule(SearchContract.View view) {
        this.view = view;
    }

    @Provides
    SearchContract.View provideSearchView() {
        return view;
    }

    @Provides
    SearchContract.Model provideSearchModel(SearchModel model) {
        return model;
    }

    @Provides
    SearchAdapter provideAdapter() {
        // provideSearchItems() is called directly, so every adapter gets its own new empty list
        // rather than one obtained from the graph.
        return new SearchAdapter(provideSearchItems());
    }

    @Provides
    List<SearchItem> provideSearchItems() {
        return new ArrayList<>();
    }
}
