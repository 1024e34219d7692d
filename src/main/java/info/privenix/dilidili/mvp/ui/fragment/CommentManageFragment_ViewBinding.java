/*
 * Binds and clears the two view fields of CommentManageFragment. The constructor looks up each id
 * in the given root view and assigns it. unbind nulls those fields and its own target, so a second
 * unbind throws.
 */
package info.privenix.dilidili.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import info.privenix.dilidili.R;

public class CommentManageFragment_ViewBinding implements Unbinder {
  private CommentManageFragment target;

  @UiThread
  public CommentManageFragment_ViewBinding(CommentManageFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view has a different type, so the
    // layout must provide both.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentManageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
