/*
 * Declares the HomeContract bindings: the constructor's view, the injected HomeModel as the
 * contract model, a HomeAnimeAdapter, and a List<MultiItemEntity> that starts empty.
 */
package info.privenix.dilidili.di.module;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import dagger.Module;
import dagger.Provides;

import info.privenix.dilidili.mvp.contract.HomeContract;
import info.privenix.dilidili.mvp.model.HomeModel;
import info.privenix.dilidili.mvp.ui.adapter.HomeAnimeAdapter;

import java.util.ArrayList;
import java.util.List;

@Module
public class HomeModule {
    private HomeContract.View view;

    public HomeModule(HomeContract.View view) {
        this.view = view;
    }

    @Provides
    HomeContract.View getView() {
        return view;
    }

    @Provides
    HomeContract.Model provideModel(HomeModel model) {
        return model;
    }

    @Provides
    HomeAnimeAdapter provideAdapter() {
        // provideData() is called directly, so the adapter gets a fresh empty list rather than one
        // obtained from the graph.
        return new HomeAnimeAdapter(provideData());
    }

    @Provides
    List<MultiItemEntity> provideData() {
        return new ArrayList<>();
    }
}
