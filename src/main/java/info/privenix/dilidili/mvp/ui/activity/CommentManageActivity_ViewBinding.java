/*
 * Fills CommentManageActivity's toolbar, tab strip, pager and spacer fields from a source view,
 * and nulls them again in unbind. The first three are checked against their expected types during
 * lookup, while the spacer is taken as a plain View. unbind may be called only once.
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

public class CommentManageActivity_ViewBinding implements Unbinder {
  private CommentManageActivity target;

  @UiThread
  public CommentManageActivity_ViewBinding(CommentManageActivity target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.mTabSegment = Utils.findRequiredViewAsType(source, R.id.tabSegment, "field 'mTabSegment'", QMUITabSegment.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    // No cast is needed because the field is declared as View; the activity only changes its
    // layout size and visibility.
    target.view_space = Utils.findRequiredView(source, R.id.view_space, "field 'view_space'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentManageActivity target = this.target;
    // A repeated unbind throws instead of silently doing nothing, since target was already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mTabSegment = null;
    target.mViewPager = null;
    target.view_space = null;
  }
}
