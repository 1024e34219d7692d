/*
 * Injects dependencies into a PlayerActivity; declares only the injection entry point.
 */
package info.privenix.dilidili.di.component;

import info.privenix.dilidili.mvp.ui.activity.web.PlayerActivity;

public interface PlayComponent {
    void inject(PlayerActivity activity);
}
