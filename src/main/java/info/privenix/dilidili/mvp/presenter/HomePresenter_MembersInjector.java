/*
 * Writes the adapter and the items list straight into HomePresenter's package-private fields after
 * construction.
 */
package info.privenix.dilidili.mvp.presenter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import info.privenix.dilidili.mvp.ui.adapter.HomeAnimeAdapter;

import java.util.List;

public final class HomePresenter_MembersInjector {
  public static void injectAdapter(HomePresenter instance, HomeAnimeAdapter adapter) {
    instance.adapter = adapter;
  }

  /**
   * Stores the reference itself, so later mutations by buildItems act on this exact list.
   */
  public static void injectItems(HomePresenter instance, List<MultiItemEntity> items) {
    instance.items = items;
  }
}
