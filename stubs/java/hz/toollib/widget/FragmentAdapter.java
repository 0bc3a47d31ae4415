/*
 * Small working replacement for the hz.toollib library (not on any registry): pages over a list of
 * fragments, in list order, with the matching titles as page titles. Each fragment is its own item
 * (its id is the fragment's identity), so an adapter over new fragments shows them, not the ones an
 * earlier adapter left in the fragment manager at the same positions.
 */
package hz.toollib.widget;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private List<String> titles;

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * Each fragment is its own item: a new adapter over new fragments shows them, not the ones an
     * earlier adapter left in the FragmentManager at the same position.
     */
    @Override
    public long getItemId(int position) {
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
