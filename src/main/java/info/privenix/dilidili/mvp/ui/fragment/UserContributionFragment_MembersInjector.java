/*
 * Assigns the UserContributionAdapter into the fragment's package-private adapter field, which
 * initData then depends on.
 */
package info.privenix.dilidili.mvp.ui.fragment;

import info.privenix.dilidili.mvp.ui.adapter.UserContributionAdapter;

public final class UserContributionFragment_MembersInjector {

  public static void injectAdapter(UserContributionFragment instance, UserContributionAdapter adapter) {
    instance.adapter = adapter;
  }
}
