/*
 * Injects dependencies into a LoginActivity; declares only the injection entry point.
 */
package info.privenix.dilidili.di.component;

import info.privenix.dilidili.mvp.ui.activity.LoginActivity;

/**
 * @Description: LoginView Component
 */
public interface LoginComponent {
    void inject(LoginActivity activity);
}
