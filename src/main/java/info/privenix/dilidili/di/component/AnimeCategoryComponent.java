package info.privenix.dilidili.di.component;

import info.privenix.dilidili.mvp.ui.activity.AnimeCategoryActivity;

/**
 * @Description: Anime category Component
 */
public interface AnimeCategoryComponent {
    /**
     * Fills the activity's presenter, adapter and month list from this component's bindings.
     */
    void inject(AnimeCategoryActivity activity);
}
