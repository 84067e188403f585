/*
 * Serves a caller-supplied list of fragments to a ViewPager, one page per fragment, with an empty
 * title for every page.
 */
package cn.e23.wellarix.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cn.e23.wellarix.base.BaseSupportFragment;

import java.util.ArrayList;

public class PeopleVoicesPagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<BaseSupportFragment> fragments;

    public PeopleVoicesPagerAdapter(FragmentManager fm, ArrayList<BaseSupportFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }
    @Override
    public int getCount() {
        // The page count follows the shared list, so a caller that changes the list must call
        // notifyDataSetChanged afterwards.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE marks every page as changed, so notifyDataSetChanged removes and
        // rebuilds all current pages instead of keeping them.
        return POSITION_NONE;
    }
}
