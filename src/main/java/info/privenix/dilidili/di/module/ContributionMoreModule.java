/*
 * Declares the bindings for ContributionMoreContract: the view given to the constructor, the
 * injected ContributionMoreModel exposed unchanged as the contract model, and an adapter over an
 * Anime list that starts empty.
 */
package info.privenix.dilidili.di.module;

import dagger.Module;
import dagger.Provides;

import info.privenix.dilidili.mvp.contract.ContributionMoreContract;
import info.privenix.dilidili.mvp.model.ContributionMoreModel;
import info.privenix.dilidili.mvp.model.entity.Anime;
import info.privenix.dilidili.mvp.ui.adapter.ContributionMoreAdapter;

import java.util.ArrayList;
import java.util.List;

@Module
public class ContributionMoreModule {
    /**
     * Set once by the constructor and returned as-is by getView().
     */
    private ContributionMoreContract.View view;

    public ContributionMoreModule(ContributionMoreContract.View view) {
        this.view = view;
    }

    @Provides
    ContributionMoreContract.View getView() {
        return view;
    }

    @Provides
    ContributionMoreContract.Model provideModel(ContributionMoreModel model) {
        return model;
    }

    @Provides
    ContributionMoreAdapter provideAdapter() {
        // Calls provideAnimes() directly rather than through the graph, so each adapter starts
        // with its own new empty list.
        return new ContributionMoreAdapter(provideAnimes());
    }

    @Provides
    List<Anime> provideAnimes() {
        return new ArrayList<>();
    }
}
