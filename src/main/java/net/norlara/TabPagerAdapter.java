/*
 * Supplies fragments to a ViewPager by creating a new instance of the class at each position, and
 * page titles from an array set separately. The page count is the number of classes, not the
 * number of titles.
 */
package net.norlara;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

public class TabPagerAdapter extends FragmentPagerAdapter {

    private String[] titles;
    private Fragment currentFragment;
    /**
     * Each class must be a Fragment with a public no-argument constructor for newInstance to
     * succeed.
     */
    private Class<?>[] fragmentClasses;

    public TabPagerAdapter(FragmentManager fm, Class<?>[] clzs) {
        super(fm);
        fragmentClasses = clzs;
    }

    @SuppressWarnings("deprecation")
    private Fragment createFragment(int position) {
        Fragment fragment = null;
        try {
            // Any failure, such as a missing public constructor or a class that is not a Fragment,
            // is printed and yields null.
            fragment = (Fragment) fragmentClasses[position].newInstance();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return fragment;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment for the position is attached yet,
        // so a fresh instance is made just then.
        return createFragment(position);
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragmentClasses.length;
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        // setTitles must have been called with at least getCount entries; a null array or a short
        // one makes this throw.
        return this.titles[position];
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if (object != null && object instanceof Fragment) {
            currentFragment = (Fragment) object;
        }
    }
}
