/*
 * Binds the activity's toolbar, grid and refresh-layout fields to views found under the given root
 * view, and clears them again on unbind.
 */
package info.privenix.dilidili.mvp.ui.activity.yinhua;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import info.privenix.dilidili.R;

public class AnimeMoreActivity_ViewBinding implements Unbinder {
    private AnimeMoreActivity target;

    @UiThread
    public AnimeMoreActivity_ViewBinding(AnimeMoreActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing from the layout or
        // the view has another type, so a layout mismatch shows up at bind time.
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AnimeMoreActivity target = this.target;
        // target is nulled on the first unbind, so a second call throws here instead of clearing
        // the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolBar = null;
        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
