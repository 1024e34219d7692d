/*
 * Pages a fixed list of fragments, which getItem returns by position instead of creating new ones.
 * instantiateItem shows a page's fragment. destroyItem hides it without calling the superclass, so
 * a page leaves the screen by visibility while its fragment stays in the fragment manager.
 */
package info.privenix.dilidili.mvp.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class ContentPagerAdapter<T extends Fragment> extends FragmentPagerAdapter {
    private List<T> fragments;
    private FragmentManager fragmentManager;

    public ContentPagerAdapter(FragmentManager fm, List<T> fragments) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // commitAllowingStateLoss lets this run even after the host has saved its state, but then
        // the show may not survive a state restore.
        fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The fragment is looked up in the list by position rather than taken from the passed
        // object.
        Fragment fragment = fragments.get(position);
        fragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss();
    }

}
