/*
 * Binds UserContributionFragment's recycler view and refresh layout by id, and clears both on
 * unbind. findRequiredViewAsType fails if either id is missing or the view has a different type.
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

public class UserContributionFragment_ViewBinding implements Unbinder {
  private UserContributionFragment target;

  @UiThread
  public UserContributionFragment_ViewBinding(UserContributionFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserContributionFragment target = this.target;
    // target is set to null on the first unbind, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind these fields are null, which is why showLoading, hideLoading and
    // applyThemeColors check refreshLayout.
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
