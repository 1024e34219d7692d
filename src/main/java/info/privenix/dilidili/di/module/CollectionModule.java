/*
 * Supplies the collection screen's dependencies. It exposes the constructor-supplied view and
 * presents a CollectionModel as the contract's Model. It builds a CollectionAdapter over a new
 * empty list, and it creates a loading dialog from the view's current activity.
 */
package info.privenix.dilidili.di.module;

import info.privenix.dilidili.mvp.contract.CollectionContract;
import info.privenix.dilidili.mvp.model.CollectionModel;
import info.privenix.dilidili.mvp.model.entity.Collection;
import info.privenix.dilidili.mvp.ui.adapter.CollectionAdapter;
import info.privenix.dilidili.mvp.ui.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: The Module for collection.<br/>
 */
public class CollectionModule {

    /**
     * Set once by the constructor. getView() returns it unchecked, while provideLoadingDialog()
     * dereferences it.
     */
    private CollectionContract.View view;

    public CollectionModule(CollectionContract.View view){
        this.view = view;
    }

    CollectionContract.View getView() {
        return view;
    }

    /**
     * Returns its argument unchanged so a CollectionModel can stand in for
     * CollectionContract.Model.
     */
    CollectionContract.Model provideModel(CollectionModel model)
    {
      return model;
    }

    CollectionAdapter provideAdapter() {
        // Each call builds a new adapter around its own new empty list from provideCollections().
        return new CollectionAdapter(provideCollections());
    }

    List<Collection> provideCollections() {
        List<Collection> animes = new ArrayList<>();
        return animes;
    }

    LoadingDialog provideLoadingDialog() {
        // currentActivity() is read at the moment of each call, so every call builds a new dialog
        // for whatever activity the view returns then. A null view throws NullPointerException.
        return new LoadingDialog(view.currentActivity());
    }
}
