/*
 * Writes the given adapter straight into the fragment's @Inject field, which is package-visible so
 * that this class can set it.
 */
package info.privenix.dilidili.mvp.ui.fragment;

import info.privenix.dilidili.mvp.ui.adapter.ContributionMoreAdapter;

public final class ContributionMoreFragment_MembersInjector {
  public static void injectAdapter(ContributionMoreFragment instance,
      ContributionMoreAdapter adapter) {
    instance.adapter = adapter;
  }
}
