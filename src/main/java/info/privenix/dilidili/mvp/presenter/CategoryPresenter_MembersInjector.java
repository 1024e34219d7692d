/*
 * Writes the list adapter directly into CategoryPresenter's package-private adapter field.
 */
package info.privenix.dilidili.mvp.presenter;

import info.privenix.dilidili.mvp.ui.adapter.AnimeListAdapter;

public final class CategoryPresenter_MembersInjector {
  public static void injectAdapter(CategoryPresenter instance, AnimeListAdapter adapter) {
    instance.adapter = adapter;
  }
}
