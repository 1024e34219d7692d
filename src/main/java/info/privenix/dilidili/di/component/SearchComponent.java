/*
 * Injects a SearchFragment; DaggerSearchComponent implements this single entry point.
 */
package info.privenix.dilidili.di.component;

import info.privenix.dilidili.mvp.ui.fragment.SearchFragment;

public interface SearchComponent {
    void inject(SearchFragment fragment);
}
