/*
 * Fills ContributionMoreActivity's toolbar, tab strip, pager and spacer fields from a source view,
 * and nulls them again in unbind. Typed lookups fail at once on a missing or mismatched view,
 * while the spacer is taken as a plain View. unbind may be called only once.
 */
package info.privenix.dilidili.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITabSegment;

import info.privenix.dilidili.R;

public class ContributionMoreActivity_ViewBinding implements Unbinder {
  private ContributionMoreActivity target;

  @UiThread
  public ContributionMoreActivity_ViewBinding(ContributionMoreActivity target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.mTabSegment = Utils.findRequiredViewAsType(source, R.id.tabSegment, "field 'mTabSegment'", QMUITabSegment.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    // Looked up without a type check because the field is a plain View, resized or hidden by the
    // activity.
    target.view_space = Utils.findRequiredView(source, R.id.view_space, "field 'view_space'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ContributionMoreActivity target = this.target;
    // A repeated unbind throws, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mTabSegment = null;
    target.mViewPager = null;
    target.view_space = null;
  }
}
