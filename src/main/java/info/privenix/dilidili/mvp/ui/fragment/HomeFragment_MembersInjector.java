/*
 * Puts the supplied adapter into a home fragment's adapter field, which the fragment then uses in
 * initData.
 */
package info.privenix.dilidili.mvp.ui.fragment;

import info.privenix.dilidili.mvp.ui.adapter.HomeAnimeAdapter;

public final class HomeFragment_MembersInjector {
  public static void injectAdapter(HomeFragment instance, HomeAnimeAdapter adapter) {
    instance.adapter = adapter;
  }

}
