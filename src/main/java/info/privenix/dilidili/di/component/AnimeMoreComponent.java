package info.privenix.dilidili.di.component;

import info.privenix.dilidili.mvp.ui.activity.yinhua.AnimeMoreActivity;

/**
 * @Description: Anime more Component
 */
public interface AnimeMoreComponent {
    /**
     * Fills the activity's presenter and adapter from this component's bindings.
     */
    void inject(AnimeMoreActivity activity);
}
