/*
 * Assigns the presenter's package-private adapter and items fields directly, one field per method.
 * The factory calls both right after constructing the presenter.
 */
package info.privenix.dilidili.mvp.presenter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import info.privenix.dilidili.mvp.ui.adapter.UserContributionAdapter;

import java.util.List;

public final class UserContributionPresenter_MembersInjector {
  public static void injectAdapter(UserContributionPresenter instance, UserContributionAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectItems(UserContributionPresenter instance,
      List<MultiItemEntity> items) {
    instance.items = items;
  }
}
