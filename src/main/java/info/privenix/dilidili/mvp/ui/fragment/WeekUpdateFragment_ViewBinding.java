/*
 * Attaches the recyclerView found in an inflated layout to a WeekUpdateFragment and clears it
 * again on unbind. The fragment is held only between those two calls.
 */
package info.privenix.dilidili.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import info.privenix.dilidili.R;

public class WeekUpdateFragment_ViewBinding implements Unbinder {
  private WeekUpdateFragment target;

  @UiThread
  public WeekUpdateFragment_ViewBinding(WeekUpdateFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeekUpdateFragment target = this.target;
    // A second unbind fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
