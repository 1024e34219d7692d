/*
 * Binds AnimeCategoryActivity's annotated view fields to views looked up by id under a source
 * view, and clears them again on unbind. The constructor must run before the activity uses any of
 * these fields. findRequiredViewAsType fails when an id is absent or the view has another type,
 * and it names the field in its message. unbind may run once: it drops the target and nulls every
 * field, and a second call throws IllegalStateException.
 */
package info.privenix.dilidili.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIFloatLayout;

import info.privenix.dilidili.R;
import info.privenix.dilidili.mvp.ui.view.RotateLoading;

public class AnimeCategoryActivity_ViewBinding implements Unbinder {
  private AnimeCategoryActivity target;

  @UiThread
  public AnimeCategoryActivity_ViewBinding(AnimeCategoryActivity target, View source) {
    this.target = target;

    target.ll_categry = Utils.findRequiredViewAsType(source, R.id.ll_categry, "field 'll_categry'", LinearLayout.class);
    target.ll_years = Utils.findRequiredViewAsType(source, R.id.ll_years, "field 'll_years'", LinearLayout.class);
    target.ll_month = Utils.findRequiredViewAsType(source, R.id.ll_month, "field 'll_month'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.qfl_category = Utils.findRequiredViewAsType(source, R.id.qfl_category, "field 'qfl_category'", QMUIFloatLayout.class);
    target.hsv_category = Utils.findRequiredViewAsType(source, R.id.hsv_category, "field 'hsv_category'", HorizontalScrollView.class);
    target.rotateloading = Utils.findRequiredViewAsType(source, R.id.rotateloading, "field 'rotateloading'", RotateLoading.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnimeCategoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind is caught by the check above.
    this.target = null;

    target.ll_categry = null;
    target.ll_years = null;
    target.ll_month = null;
    target.recyclerView = null;
    target.mToolBar = null;
    target.qfl_category = null;
    target.hsv_category = null;
    target.rotateloading = null;
  }
}
