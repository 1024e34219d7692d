/*
 * Connects the views of a PlayDetailActivity2 layout to the activity's fields and routes taps on
 * the comment button to clickComment. The constructor looks up every view under the given source
 * and assigns it before returning. unbind reverses this by clearing the fields and detaching the
 * click listener. After unbind, the instance cannot be used again.
 */
package info.privenix.dilidili.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import info.privenix.dilidili.R;
import info.privenix.dilidili.mvp.ui.view.DiVideoPlayer;
import info.privenix.dilidili.mvp.ui.view.RotateLoading;

public class PlayDetailActivity2_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind, which uses null to mark the bindings as already
   * cleared.
   */
  private PlayDetailActivity2 target;

  /**
   * Holds its own reference to the button so unbind can remove the listener after
   * target.fab_comment has been nulled.
   */
  private View fabCommentView;

  @UiThread
  public PlayDetailActivity2_ViewBinding(final PlayDetailActivity2 target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing under source or the view is not of the given class; the quoted
    // text names the field in that error message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.fl_loading = Utils.findRequiredViewAsType(source, R.id.fl_loading, "field 'fl_loading'", FrameLayout.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", DiVideoPlayer.class);
    // A single lookup serves both the field and the click handler, so the description names both
    // in case the view is missing.
    view = Utils.findRequiredView(source, R.id.fab_comment, "field 'fab_comment' and method 'clickComment'");
    target.fab_comment = Utils.castView(view, R.id.fab_comment, "field 'fab_comment'", FloatingActionButton.class);
    fabCommentView = view;
    // The debouncing listener suppresses rapid repeat taps, so a quick double tap calls
    // clickComment only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickComment();
      }
    });
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.parent, "field 'appBarLayout'", AppBarLayout.class);
    target.rotateloading = Utils.findRequiredViewAsType(source, R.id.rotateloading, "field 'rotateloading'", RotateLoading.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayDetailActivity2 target = this.target;
    // A second call fails loudly instead of doing nothing, which exposes a double unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.fl_loading = null;
    target.videoPlayer = null;
    target.fab_comment = null;
    target.appBarLayout = null;
    target.rotateloading = null;

    // Removing the listener drops the anonymous class's reference to the activity, so the button
    // no longer holds it.
    fabCommentView.setOnClickListener(null);
    fabCommentView = null;
  }
}
