/*
 * Writes the adapter into the presenter's package-private field right after construction.
 */
package info.privenix.dilidili.mvp.presenter;

import info.privenix.dilidili.mvp.ui.adapter.ContributionMoreAdapter;

public final class ContributionMorePresenter_MembersInjector {
  public static void injectAdapter(
      ContributionMorePresenter instance, ContributionMoreAdapter adapter) {
    instance.adapter = adapter;
  }
}
