/*
 * Declares the PlayDetailContract bindings: the constructor's view, the injected PlayDetailModel
 * as the contract model, a CommentAdapter over a Comment list that starts empty, and a
 * LoadingDialog on the view's current activity.
 */
package info.privenix.dilidili.di.module;

import dagger.Module;
import dagger.Provides;

import info.privenix.dilidili.mvp.contract.PlayDetailContract;
import info.privenix.dilidili.mvp.model.PlayDetailModel;
import info.privenix.dilidili.mvp.model.entity.Comment;
import info.privenix.dilidili.mvp.ui.adapter.CommentAdapter;
import info.privenix.dilidili.mvp.ui.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

@Module
public class PlayDetailModule {
    private PlayDetailContract.View view;

    public PlayDetailModule(PlayDetailContract.View view) {
        this.view = view;
    }

    @Provides
    PlayDetailContract.View getView() {
        return view;
    }

    @Provides
    PlayDetailContract.Model provideModel(PlayDetailModel model) {
        return model;
    }

    @Provides
    CommentAdapter provideCommentAdapter() {
        // Direct call, so the adapter holds a new empty list rather than one obtained from the
        // graph.
        return new CommentAdapter(provideComments());
    }

    @Provides
    List<Comment> provideComments() {
        return new ArrayList<>();
    }

    @Provides
    LoadingDialog provideLoadingDialog() {
        // Dereferences view, so the module must hold a non-null view. Each call makes a new dialog
        // on the activity current at that time.
        return new LoadingDialog(view.currentActivity());
    }
}
