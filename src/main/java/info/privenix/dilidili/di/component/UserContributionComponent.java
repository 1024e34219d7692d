/*
 * Injects a UserContributionFragment; DaggerUserContributionComponent implements this single entry
 * point.
 */
package info.privenix.dilidili.di.component;

import info.privenix.dilidili.mvp.ui.fragment.UserContributionFragment;

/**
 * @Description: User contribution Component
 */
public interface UserContributionComponent {
    void inject(UserContributionFragment fragment);
}
