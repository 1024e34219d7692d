/*
 * Butter Knife binding for ActorListActivity. The constructor finds the toolbar, the list and the
 * refresh layout under the given root view and stores them on the activity, and unbind later drops
 * them.
 */
package info.privenix.dilidili.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import info.privenix.dilidili.R;

/**
 * Sets and clears ActorListActivity's three view fields; its null checks rely on refreshLayout
 * being cleared here.
 */
public class ActorListActivity_ViewBinding implements Unbinder {
  /**
   * Set only until unbind, which nulls it; a null here means the bindings were already cleared.
   */
  private ActorListActivity target;

  @UiThread
  public ActorListActivity_ViewBinding(ActorListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not under source or the view is of another class;
    // the quoted field name goes into that error message.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActorListActivity target = this.target;
    // A second unbind throws here. The target reference is cleared before the fields, so this
    // binder no longer points at the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mRecyclerView = null;
    target.refreshLayout = null;
  }
}
