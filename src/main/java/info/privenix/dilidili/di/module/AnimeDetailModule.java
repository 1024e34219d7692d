/*
 * Supplies the detail screen's dependencies. It holds the view given at construction and exposes
 * an AnimeDetailModel under the contract's Model type. It also builds a CommentAdapter backed by a
 * new empty comment list.
 */
package info.privenix.dilidili.di.module;

import info.privenix.dilidili.mvp.contract.AnimeDetailContract;
import info.privenix.dilidili.mvp.model.AnimeDetailModel;
import info.privenix.dilidili.mvp.model.entity.Comment;
import info.privenix.dilidili.mvp.ui.adapter.CommentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: The Module for detail view
 */
public class AnimeDetailModule {

    private AnimeDetailContract.View view;

    public AnimeDetailModule(AnimeDetailContract.View view){
        this.view = view;
    }

    AnimeDetailContract.View getView() {
        return view;
    }

    /**
     * Returns its argument unchanged so an AnimeDetailModel can stand in for
     * AnimeDetailContract.Model.
     */
    AnimeDetailContract.Model provideModel(AnimeDetailModel model)
    {
      return model;
    }

    CommentAdapter provideAdapter() {
        // Each call builds a new adapter over its own new empty list from provideComments(); two
        // calls never share a list.
        return new CommentAdapter(provideComments());
    }

    List<Comment> provideComments() {
        List<Comment> comments = new ArrayList<>();
        return comments;
    }
}
