/*
 * Binds the user-info screen's views into the activity's fields and sends taps on six views to its
 * onClick, then undoes all of it in unbind. The constructor looks up each required view by id in
 * the given source view. It either assigns the view to a field or attaches a debouncing click
 * listener. The six clickable views are kept in fields so that unbind can detach their listeners.
 * unbind may run only once: a second call finds target null and throws.
 */
package info.privenix.dilidili.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import info.privenix.dilidili.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private UserInfoActivity target;

  /**
   * Kept only so unbind can remove the listener attached in the constructor; the same holds for
   * the other view fields below.
   */
  private View llMemberView;

  private View flAvatarView;

  private View llNameView;

  private View tvLogoutView;

  private View llSignView;

  private View llEmailView;

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails, with the quoted description, if the id is missing or the view
    // has another type, so the layout must contain every id used here.
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.tv_member = Utils.findRequiredViewAsType(source, R.id.tv_member, "field 'tv_member'", TextView.class);
    target.tv_sign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tv_sign'", TextView.class);
    target.tv_email = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tv_email'", TextView.class);
    target.tv_uid = Utils.findRequiredViewAsType(source, R.id.tv_uid, "field 'tv_uid'", TextView.class);
    // ll_member needs both a field and a listener, so it is looked up once as a plain View and
    // then cast for the field.
    view = Utils.findRequiredView(source, R.id.ll_member, "field 'll_member' and method 'onClick'");
    target.ll_member = Utils.castView(view, R.id.ll_member, "field 'll_member'", LinearLayout.class);
    llMemberView = view;
    // The debouncing listener ignores further taps until the current one has been handled, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views that have only a click binding get no activity field; onClick tells them apart by the
    // view it receives.
    view = Utils.findRequiredView(source, R.id.fl_avatar, "method 'onClick'");
    flAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_name, "method 'onClick'");
    llNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onClick'");
    tvLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sign, "method 'onClick'");
    llSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_email, "method 'onClick'");
    llEmailView = view;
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
    UserInfoActivity target = this.target;
    // Without this guard a second unbind would fail later, on the already-cleared listener fields
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields lets the view hierarchy be released even if the activity
    // object stays alive.
    target.iv_avatar = null;
    target.tv_name = null;
    target.mToolBar = null;
    target.tv_member = null;
    target.tv_sign = null;
    target.tv_email = null;
    target.tv_uid = null;
    target.ll_member = null;

    // Removing each listener drops the anonymous listener's reference to the activity.
    llMemberView.setOnClickListener(null);
    llMemberView = null;
    flAvatarView.setOnClickListener(null);
    flAvatarView = null;
    llNameView.setOnClickListener(null);
    llNameView = null;
    tvLogoutView.setOnClickListener(null);
    tvLogoutView = null;
    llSignView.setOnClickListener(null);
    llSignView = null;
    llEmailView.setOnClickListener(null);
    llEmailView = null;
  }
}
