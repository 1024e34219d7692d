package info.privenix.dilidili.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import info.privenix.dilidili.AppTestBase;
import info.privenix.dilidili.R;
import info.privenix.dilidili.mvp.ui.adapter.HomeAnimeAdapter;
import info.privenix.dilidili.mvp.ui.fragment.HomeFragment;

/** Finders shared by the home-area tests. */
abstract class HomeTestSupport extends AppTestBase {

    /** The home tab's view (the contributions tab reuses its ids), or null while not set up. */
    static View homeView(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                return f.getView();
            }
        }
        return null;
    }

    static RecyclerView homeList(FragmentActivity activity) {
        return homeView(activity) == null ? null : homeView(activity).findViewById(R.id.recyclerView);
    }

    static HomeAnimeAdapter homeAdapter(FragmentActivity activity) {
        return homeList(activity) == null ? null : (HomeAnimeAdapter) homeList(activity).getAdapter();
    }
}
