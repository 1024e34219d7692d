/*
 * Assigns the injected adapter and loading dialog directly into CollectionActivity's
 * package-visible fields, one static method per field, with no checks.
 */
package info.privenix.dilidili.mvp.ui.activity;

import info.privenix.dilidili.mvp.ui.adapter.CollectionAdapter;
import info.privenix.dilidili.mvp.ui.view.LoadingDialog;

/**
 * 收藏 历史记录 <br>
 */

public final class CollectionActivity_MembersInjector {
    public static void injectAdapter(CollectionActivity instance, CollectionAdapter adapter) {
        instance.adapter = adapter;
    }

    public static void injectLoadingDialog(CollectionActivity instance, LoadingDialog loadingDialog) {
        instance.loadingDialog = loadingDialog;
    }
}
