/*
 * Injects dependencies into a HomeFragment; declares only the injection entry point.
 */
package info.privenix.dilidili.di.component;

import info.privenix.dilidili.mvp.ui.fragment.HomeFragment;

/**
 * @Description: Home Component
 */
public interface HomeComponent {
    void inject(HomeFragment fragment);
}
