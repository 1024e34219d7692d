/*
 * Binds the player screen's six views into PlayerActivity fields and connects three buttons:
 * iv_back to onBackPressed, and iv_menu and iv_player to onClick. The button views are kept in
 * fields so unbind can detach their listeners. unbind also nulls the activity fields, which is why
 * PlayerActivity checks fl_mask, ll_loading and mWebView for null in late callbacks. A second
 * unbind throws.
 */
package info.privenix.dilidili.mvp.ui.activity.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import info.privenix.dilidili.R;
import info.privenix.dilidili.mvp.ui.view.MyWebView;
import info.privenix.dilidili.mvp.ui.view.RotateLoading;

public class PlayerActivity_ViewBinding implements Unbinder {
  private PlayerActivity target;

  private View ivBackView;

  private View ivMenuView;

  private View ivPlayerView;

  @UiThread
  public PlayerActivity_ViewBinding(final PlayerActivity target, View source) {
    this.target = target;

    View view;
    target.fl_parent = Utils.findRequiredViewAsType(source, R.id.fl_parent, "field 'fl_parent'", FrameLayout.class);
    // Fails unless the webview id holds a MyWebView, since PlayerActivity calls setTouchListener
    // on it.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", MyWebView.class);
    target.rl_topbar = Utils.findRequiredViewAsType(source, R.id.rl_topbar, "field 'rl_topbar'", RelativeLayout.class);
    target.ll_loading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'll_loading'", LinearLayout.class);
    target.fl_mask = Utils.findRequiredViewAsType(source, R.id.fl_mask, "field 'fl_mask'", FrameLayout.class);
    target.rotateloading = Utils.findRequiredViewAsType(source, R.id.rotateloading, "field 'rotateloading'", RotateLoading.class);
    // iv_back has only a method binding, so the activity gets no field for it and the view is kept
    // here just for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackPressed'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_menu, "method 'onClick'");
    ivMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_player, "method 'onClick'");
    ivPlayerView = view;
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
    PlayerActivity target = this.target;
    // Without this guard a second call would fail later, on the already-cleared listener fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_parent = null;
    // Once this is null, the mWebView checks in loadPageUrl and runJavascript skip their work.
    target.mWebView = null;
    target.rl_topbar = null;
    target.ll_loading = null;
    target.fl_mask = null;
    target.rotateloading = null;

    // Removing the listeners drops their references to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivMenuView.setOnClickListener(null);
    ivMenuView = null;
    ivPlayerView.setOnClickListener(null);
    ivPlayerView = null;
  }
}
