/*
 * Writes the list adapter directly into AnimeMorePresenter's package-private adapter field.
 */
package info.privenix.dilidili.mvp.presenter;

import info.privenix.dilidili.mvp.ui.adapter.AnimeListAdapter;

public final class AnimeMorePresenter_MembersInjector {
  public static void injectAdapter(AnimeMorePresenter instance, AnimeListAdapter adapter) {
    instance.adapter = adapter;
  }
}
