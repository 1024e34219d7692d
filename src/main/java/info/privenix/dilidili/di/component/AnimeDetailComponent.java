package info.privenix.dilidili.di.component;

import info.privenix.dilidili.mvp.ui.activity.AnimeDetailActivity;

/**
 * @Description: Anime detail Component
 */
public interface AnimeDetailComponent {
    /**
     * Fills the activity's presenter and comment adapter from this component's bindings.
     */
    void inject(AnimeDetailActivity activity);
}
