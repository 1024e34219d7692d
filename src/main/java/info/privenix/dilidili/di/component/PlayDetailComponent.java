/*
 * Injects into either of two detail activities; the overload is chosen by the argument's static
 * type.
 */
package info.privenix.dilidili.di.component;

import info.privenix.dilidili.mvp.ui.activity.PlayDetailActivity;
import info.privenix.dilidili.mvp.ui.activity.PlayDetailActivity2;

public interface PlayDetailComponent {
    void inject(PlayDetailActivity2 activity);
    void inject(PlayDetailActivity activity);
}
