/*
 * Injection entry point that fills ContributionMoreFragment's fields from this component's
 * bindings.
 */
package info.privenix.dilidili.di.component;

import info.privenix.dilidili.mvp.ui.fragment.ContributionMoreFragment;

/**
 * @Description: Contribution more Component
 */
public interface ContributionMoreComponent {
    void inject(ContributionMoreFragment fragment);
}
