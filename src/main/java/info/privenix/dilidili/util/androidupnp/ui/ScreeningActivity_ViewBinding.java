/*
 * Binds ScreeningActivity's toolbar, video label, search button, empty label and device list from
 * a source view, and clears them again on unbind. The constructor has to run first. Unbind works
 * only once, because a second call finds target already null and throws.
 */
package info.privenix.dilidili.util.androidupnp.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import info.privenix.dilidili.R;

/**
 * Sets and clears ScreeningActivity's five view fields.
 */
public class ScreeningActivity_ViewBinding implements Unbinder {
  private ScreeningActivity target;

  @UiThread
  public ScreeningActivity_ViewBinding(ScreeningActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or its view has another type, so
    // a layout change shows up at bind time rather than later.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.videoText = Utils.findRequiredViewAsType(source, R.id.tv_video, "field 'videoText'", TextView.class);
    target.searchButton = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'searchButton'", Button.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'emptyText'", TextView.class);
    target.deviceList = Utils.findRequiredViewAsType(source, R.id.lv_device, "field 'deviceList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScreeningActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is nulled before the fields are cleared, so a repeated unbind fails at the check
    // above instead of clearing twice.
    this.target = null;

    target.mToolBar = null;
    target.videoText = null;
    target.searchButton = null;
    target.emptyText = null;
    target.deviceList = null;
  }
}
