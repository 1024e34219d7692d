/*
 * Connects SearchActivity's eight view fields to the views found under the given root, by id and
 * expected class, and removes those links again in unbind. The constructor fills every field in
 * one pass and fails if any id is missing or belongs to a view of another type. unbind may run
 * only once and leaves each field null.
 */
package info.privenix.dilidili.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUITabSegment;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import info.privenix.dilidili.R;

/**
 * Sets and clears SearchActivity's view fields.
 */
public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by the first unbind; a later call sees null and throws.
   */
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // The quoted field name appears in the exception thrown when the id is missing or the view has
    // another class.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.llHistory = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'llHistory'", LinearLayout.class);
    target.llHistoryItems = Utils.findRequiredViewAsType(source, R.id.ll_history_items, "field 'llHistoryItems'", LinearLayout.class);
    target.tvClearHistory = Utils.findRequiredViewAsType(source, R.id.tv_clear_history, "field 'tvClearHistory'", TextView.class);
    target.mTabSegment = Utils.findRequiredViewAsType(source, R.id.tabSegment, "field 'mTabSegment'", QMUITabSegment.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // Fails on a second unbind; the reference is dropped before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.etSearch = null;
    target.tvSearch = null;
    target.llHistory = null;
    target.llHistoryItems = null;
    target.tvClearHistory = null;
    target.mTabSegment = null;
    target.mViewPager = null;
  }
}
