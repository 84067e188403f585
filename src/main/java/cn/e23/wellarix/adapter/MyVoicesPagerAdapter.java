/*
 * Pages through a given list of fragments with empty titles and rebuilds the pages whenever the
 * data changes.
 */
package cn.e23.wellarix.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cn.e23.wellarix.base.BaseSupportFragment;

import java.util.ArrayList;

public class MyVoicesPagerAdapter extends FragmentStatePagerAdapter {


    private ArrayList<BaseSupportFragment> fragments;

    public MyVoicesPagerAdapter(FragmentManager fragmentManager, ArrayList<BaseSupportFragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager treat every page as changed after
        // notifyDataSetChanged, so each page is recreated.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Every page title is the empty string.
        return "";
    }
}
