/*
 * Assigns the adapter field directly, which is why that field is package-private rather than
 * private.
 */
package info.privenix.dilidili.mvp.presenter;

import info.privenix.dilidili.mvp.ui.adapter.CollectionAdapter;

public final class CollectionPresenter_MembersInjector {
  public static void injectAdapter(CollectionPresenter instance, CollectionAdapter adapter) {
    instance.adapter = adapter;
  }
}
