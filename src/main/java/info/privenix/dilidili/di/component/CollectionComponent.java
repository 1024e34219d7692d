package info.privenix.dilidili.di.component;

import info.privenix.dilidili.mvp.ui.activity.CollectionActivity;

/**
 * @Description: Collection Component
 */
public interface CollectionComponent {
    /**
     * Fills the activity's presenter, adapter and loading dialog from this component's bindings.
     */
    void inject(CollectionActivity activity);
}
