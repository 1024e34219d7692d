/*
 * Connects the toolbar, cover, list and loading views of a PlayDetailActivity layout to its
 * fields, and routes taps on the play icon to play. Construction performs all the lookups. unbind
 * clears the fields and the listener, and it may be called only once.
 */
package info.privenix.dilidili.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import info.privenix.dilidili.R;

public class PlayDetailActivity_ViewBinding implements Unbinder {
  private PlayDetailActivity target;

  /**
   * The play icon has no field on the activity, so this reference is the only way unbind can reach
   * it to remove the listener.
   */
  private View playView;

  @UiThread
  public PlayDetailActivity_ViewBinding(final PlayDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsingToolbarLayout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.fl_loading = Utils.findRequiredViewAsType(source, R.id.fl_loading, "field 'fl_loading'", FrameLayout.class);
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    // This lookup is only for the click handler, so the view is never stored on the activity.
    view = Utils.findRequiredView(source, R.id.iv_play, "method 'play'");
    playView = view;
    // Debouncing means a burst of taps on the play icon starts play only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.play();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayDetailActivity target = this.target;
    // A null target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.collapsingToolbarLayout = null;
    target.mToolBar = null;
    target.fl_loading = null;
    target.iv_cover = null;

    // Detached last, after the fields are cleared, so the listener stops referencing the activity.
    playView.setOnClickListener(null);
    playView = null;
  }
}
