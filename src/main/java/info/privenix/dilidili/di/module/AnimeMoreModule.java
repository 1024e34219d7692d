/*
 * Supplies the "more" screen's dependencies. It holds the view given at construction and exposes
 * an AnimeMoreModel under the contract's Model type. It also builds an AnimeListAdapter over a new
 * empty list.
 */
package info.privenix.dilidili.di.module;

import info.privenix.dilidili.mvp.contract.AnimeMoreContract;
import info.privenix.dilidili.mvp.model.AnimeMoreModel;
import info.privenix.dilidili.mvp.model.entity.Anime;
import info.privenix.dilidili.mvp.ui.adapter.AnimeListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: The Module for more view.<br/>
 */
public class AnimeMoreModule {

    private AnimeMoreContract.View view;

    public AnimeMoreModule(AnimeMoreContract.View view){
        this.view = view;
    }

    AnimeMoreContract.View getView() {
        return view;
    }

    /**
     * Returns its argument unchanged so an AnimeMoreModel can be handed out as
     * AnimeMoreContract.Model.
     */
    AnimeMoreContract.Model provideModel(AnimeMoreModel model)
    {
      return model;
    }

    AnimeListAdapter provideAdapter() {
        // Calls provideAnimes() itself, so every adapter gets its own new empty list.
        return new AnimeListAdapter(provideAnimes());
    }

    List<Anime> provideAnimes() {
        List<Anime> animes = new ArrayList<>();
        return animes;
    }
}
