/*
 * Pager adapter that returns fragments by position from the list given at construction, and takes
 * each tab title from VideoConfig's shared tab title list at the same position.
 */
package net.norlara;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

/**
 * Tab展示的fragment适配
 */
public class FragmentsPagerAdapter extends FragmentPagerAdapter {
	private List<Fragment> fragments;

	public FragmentsPagerAdapter(FragmentManager fm, List<Fragment> fragments){
		super(fm);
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

    /**
     * Left empty, so the super call that detaches a fragment is never made and each page's
     * fragment stays attached after leaving the pager's range.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title list needs an entry for every fragment position, or this lookup throws.
        return VideoConfig.tabTitles.get(position);
    }
}
