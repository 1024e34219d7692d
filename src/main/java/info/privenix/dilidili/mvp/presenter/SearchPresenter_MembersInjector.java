/*
 * Writes the adapter straight into the presenter's package-private field, which is why this class
 * sits in the same package.
 */
package info.privenix.dilidili.mvp.presenter;

import info.privenix.dilidili.mvp.ui.adapter.SearchAdapter;

public final class SearchPresenter_MembersInjector {
  public static void injectAdapter(SearchPresenter instance, SearchAdapter adapter) {
    instance.adapter = adapter;
  }
}
