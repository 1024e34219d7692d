/*
 * Generated ButterKnife binder for X5PlayerActivity. The constructor finds each required view by
 * id, assigns it to the activity's fields, and wires the back, menu and player clicks through
 * debouncing listeners. unbind undoes all of this once, clearing the fields and listeners so the
 * activity no longer holds the views.
 */
package info.privenix.dilidili.mvp.ui.activity.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;

import info.privenix.dilidili.R;
import info.privenix.dilidili.mvp.ui.view.RotateLoading;

public class X5PlayerActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind. It doubles as the marker that the bindings were cleared.
   */
  private X5PlayerActivity target;

  private View viewIvBack;

  private View viewIvMenu;

  private View viewIvPlayer;

  @UiThread
  public X5PlayerActivity_ViewBinding(final X5PlayerActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or has the wrong type, naming the field in the message.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.fl_parent = Utils.findRequiredViewAsType(source, R.id.fl_parent, "field 'fl_parent'", FrameLayout.class);
    target.fl_mask = Utils.findRequiredViewAsType(source, R.id.fl_mask, "field 'fl_mask'", FrameLayout.class);
    target.rotateloading = Utils.findRequiredViewAsType(source, R.id.rotateloading, "field 'rotateloading'", RotateLoading.class);
    target.fl_loading = Utils.findRequiredViewAsType(source, R.id.fl_loading, "field 'fl_loading'", FrameLayout.class);
    // iv_back is routed to onBackPressed, so a tap runs the same code as the back key.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackPressed'");
    viewIvBack = view;
    // Debouncing drops extra clicks that arrive in quick succession, so one tap triggers one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_menu, "method 'onClick'");
    viewIvMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_player, "method 'onClick'");
    viewIvPlayer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    X5PlayerActivity target = this.target;
    // A second unbind throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields makes the activity's null checks, such as the one in hideLoading, skip
    // work after unbinding.
    target.mWebView = null;
    target.fl_parent = null;
    target.fl_mask = null;
    target.rotateloading = null;
    target.fl_loading = null;

    // Listeners are removed before the references are dropped, so later taps no longer reach the
    // activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvMenu.setOnClickListener(null);
    viewIvMenu = null;
    viewIvPlayer.setOnClickListener(null);
    viewIvPlayer = null;
  }
}
