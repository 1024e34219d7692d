/*
 * Assigns the SearchAdapter into SearchFragment's package-private adapter field, which is why that
 * field is not private.
 */
package info.privenix.dilidili.mvp.ui.fragment;

import info.privenix.dilidili.mvp.ui.adapter.SearchAdapter;

public final class SearchFragment_MembersInjector {

  public static void injectAdapter(SearchFragment instance, SearchAdapter adapter) {
    instance.adapter = adapter;
  }
}
