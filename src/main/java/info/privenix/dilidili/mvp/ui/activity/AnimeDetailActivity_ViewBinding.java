/*
 * Binds AnimeDetailActivity's view fields to views found in a source view, wires the comment
 * button to clickComment, and undoes all of it in unbind. The constructor fills every field, and a
 * missing or wrongly typed view makes the lookup fail at once rather than leave a null field.
 * unbind may run only once, because it clears target and a second call throws.
 */
package info.privenix.dilidili.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import info.privenix.dilidili.R;
import info.privenix.dilidili.mvp.ui.view.RotateLoading;

public class AnimeDetailActivity_ViewBinding implements Unbinder {
  private AnimeDetailActivity target;

  /**
   * Kept separately from target.fab_comment so unbind can still remove the click listener after
   * that field has been nulled.
   */
  private View fabCommentView;

  @UiThread
  public AnimeDetailActivity_ViewBinding(AnimeDetailActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.iv_cover_bg = Utils.findRequiredViewAsType(source, R.id.iv_cover_bg, "field 'iv_cover_bg'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.cardview = Utils.findRequiredViewAsType(source, R.id.cardview, "field 'cardview'", CardView.class);
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
    target.tv_years = Utils.findRequiredViewAsType(source, R.id.tv_years, "field 'tv_years'", TextView.class);
    target.tv_tags = Utils.findRequiredViewAsType(source, R.id.tv_tags, "field 'tv_tags'", TextView.class);
    target.tv_views = Utils.findRequiredViewAsType(source, R.id.tv_views, "field 'tv_views'", TextView.class);
    // The button is looked up once as a plain View, so one reference serves both the typed field
    // and the listener. The description names both uses for the error raised when the view is
    // missing.
    View view = Utils.findRequiredView(source, R.id.fab_comment, "field 'fab_comment' and method 'clickComment'");
    target.fab_comment = Utils.castView(view, R.id.fab_comment, "field 'fab_comment'", FloatingActionButton.class);
    fabCommentView = view;
    // The debouncing listener ignores clicks that arrive while a previous one is pending, so a
    // rapid double tap calls clickComment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickComment();
      }
    });
    target.rotateloading = Utils.findRequiredViewAsType(source, R.id.rotateloading, "field 'rotateloading'", RotateLoading.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnimeDetailActivity target = this.target;
    // Copying target to a local lets the method detect a repeated unbind and still clear the old
    // target's fields after the member is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mToolBar = null;
    target.iv_cover_bg = null;
    target.tv_title = null;
    target.cardview = null;
    target.iv_cover = null;
    target.tv_area = null;
    target.tv_years = null;
    target.tv_tags = null;
    target.tv_views = null;
    target.fab_comment = null;
    target.rotateloading = null;

    // Clearing the listener releases the anonymous class, which holds the target activity captured
    // in the constructor.
    fabCommentView.setOnClickListener(null);
    fabCommentView = null;
  }
}
