/*
 * Connects DonateActivity to its layout: required views are looked up by id and cast into the
 * activity's fields, and both pay rows route clicks to target.onClick through debouncing
 * listeners. unbind clears those fields and listeners, and it may run only once.
 */
package info.privenix.dilidili.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView;

import info.privenix.dilidili.R;

public class DonateActivity_ViewBinding implements Unbinder {
  private DonateActivity target;

  /**
   * Kept so that unbind can detach the click listeners once the target's fields are cleared.
   */
  private View wxView;
  private View googleView;

  @UiThread
  public DonateActivity_ViewBinding(final DonateActivity target, View source) {
    this.target = target;

    View view;
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.tv_remind = Utils.findRequiredViewAsType(source, R.id.tv_remind, "field 'tv_remind'", QMUISpanTouchFixTextView.class);
    target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
    // ll_wx serves as both a bound field and a click source, so one lookup feeds both.
    view = Utils.findRequiredView(source, R.id.ll_wx, "field 'll_wx' and method 'onClick'");
    target.ll_wx = Utils.castView(view, R.id.ll_wx, "field 'll_wx'", LinearLayout.class);
    wxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The billing row has no field on the activity and is bound only for its click.
    view = Utils.findRequiredView(source, R.id.ll_google, "method 'onClick'");
    googleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DonateActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.tv_remind = null;
    target.tv_description = null;
    target.ll_wx = null;

    wxView.setOnClickListener(null);
    wxView = null;
    googleView.setOnClickListener(null);
    googleView = null;
  }
}
