/*
 * Sets the activity's adapter field directly, so that field must stay non-private and in this
 * package.
 */
package info.privenix.dilidili.mvp.ui.activity.yinhua;

import info.privenix.dilidili.mvp.ui.adapter.AnimeListAdapter;

public final class AnimeMoreActivity_MembersInjector {

    public static void injectAdapter(AnimeMoreActivity instance, AnimeListAdapter adapter) {
        instance.adapter = adapter;
    }
}
