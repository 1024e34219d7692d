/*
 * Binds the views of SettingActivity's layout into its fields and routes taps on ten rows to
 * target.onClick, then undoes all of it in unbind. The constructor finds each view by id in
 * source, assigns the typed ones to target fields, and keeps its own reference to every clickable
 * view. unbind can run only once: it nulls target first, so a second call throws, and it then
 * clears every field and listener it set.
 */
package info.privenix.dilidili.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import info.privenix.dilidili.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled at the start of unbind; unbind treats a null value as proof
   * that the bindings were already cleared.
   */
  private SettingActivity target;

  /**
   * Holds the same view as target.rl_nackbar. unbind nulls the target's field before it removes
   * listeners, so the listener is later cleared through this reference.
   */
  private View nackbarView;

  /**
   * The clickable views from here on have no field on the target, so these references are the only
   * way unbind can reach them.
   */
  private View checkUpdateView;

  private View feedbackView;

  private View switchSourceView;

  private View clearView;

  private View wifiWarnView;

  private View themeView;

  private View autoPlayView;

  private View playDefaultView;

  private View logoView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error that is raised when the id is missing from
    // source or the view has another type, so a layout change fails here at bind time.
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    target.tv_feedback = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'tv_feedback'", TextView.class);
    target.tv_source = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tv_source'", TextView.class);
    target.tv_cache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tv_cache'", TextView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.cb_wifi_warn = Utils.findRequiredViewAsType(source, R.id.cb_wifi_warn, "field 'cb_wifi_warn'", CheckBox.class);
    target.cb_auto_play = Utils.findRequiredViewAsType(source, R.id.cb_auto_play, "field 'cb_auto_play'", CheckBox.class);
    // rl_nackbar is both a field and a click target, so it is found once, cast into the field, and
    // the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.rl_nackbar, "field 'rl_nackbar' and method 'onClick'");
    target.rl_nackbar = Utils.castView(view, R.id.rl_nackbar, "field 'rl_nackbar'", RelativeLayout.class);
    nackbarView = view;
    // The debouncing listener collapses rapid repeated taps into a single doClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All ten listeners call the same target.onClick, which has to tell the rows apart by v's
        // id.
        target.onClick(v);
      }
    });
    target.cb_snackbar = Utils.findRequiredViewAsType(source, R.id.cb_snackbar, "field 'cb_snackbar'", CheckBox.class);
    target.tv_color = Utils.findRequiredViewAsType(source, R.id.tv_color, "field 'tv_color'", TextView.class);
    target.tv_ui = Utils.findRequiredViewAsType(source, R.id.tv_ui, "field 'tv_ui'", TextView.class);
    target.tv_play = Utils.findRequiredViewAsType(source, R.id.tv_play, "field 'tv_play'", TextView.class);
    target.tv_other = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'tv_other'", TextView.class);
    target.tv_play_detail = Utils.findRequiredViewAsType(source, R.id.tv_play_detail, "field 'tv_play_detail'", TextView.class);
    // Only a listener is bound here because the target has no field for this id; the view is kept
    // in checkUpdateView for unbind.
    view = Utils.findRequiredView(source, R.id.fl_check_update, "method 'onClick'");
    checkUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_feedback, "method 'onClick'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_switch_source, "method 'onClick'");
    switchSourceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_clear, "method 'onClick'");
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wifi_warn, "method 'onClick'");
    wifiWarnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_theme, "method 'onClick'");
    themeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_auto_play, "method 'onClick'");
    autoPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_play_default, "method 'onClick'");
    playDefaultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_logo, "method 'onClick'");
    logoView = view;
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
    SettingActivity target = this.target;
    // Guards against a double unbind, because every view field below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the target's view references lets them be collected after unbind even if the
    // activity object lives on.
    target.tv_version = null;
    target.tv_feedback = null;
    target.tv_source = null;
    target.tv_cache = null;
    target.mToolBar = null;
    target.cb_wifi_warn = null;
    target.cb_auto_play = null;
    target.rl_nackbar = null;
    target.cb_snackbar = null;
    target.tv_color = null;
    target.tv_ui = null;
    target.tv_play = null;
    target.tv_other = null;
    target.tv_play_detail = null;

    // Removing each listener before dropping the reference stops a later tap from calling onClick
    // on an activity whose bindings are gone.
    nackbarView.setOnClickListener(null);
    nackbarView = null;
    checkUpdateView.setOnClickListener(null);
    checkUpdateView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    switchSourceView.setOnClickListener(null);
    switchSourceView = null;
    clearView.setOnClickListener(null);
    clearView = null;
    wifiWarnView.setOnClickListener(null);
    wifiWarnView = null;
    themeView.setOnClickListener(null);
    themeView = null;
    autoPlayView.setOnClickListener(null);
    autoPlayView = null;
    playDefaultView.setOnClickListener(null);
    playDefaultView = null;
    logoView.setOnClickListener(null);
    logoView = null;
  }
}
