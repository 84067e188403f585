/*
 * Supplies a pager with prebuilt fragments and their tab titles, matched by index.
 */
package cn.e23.wellarix.adapter.sea;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cn.e23.wellarix.base.BaseSupportFragment;

import java.util.ArrayList;

public class CultureSeaPageAdapter extends FragmentStatePagerAdapter {

    private ArrayList<String> titles;
    /**
     * Must hold at least as many entries as titles, since getCount counts titles while getItem
     * indexes this list.
     */
    private ArrayList<BaseSupportFragment> fragments;

    public CultureSeaPageAdapter(FragmentManager fm, ArrayList<String> titles, ArrayList<BaseSupportFragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // 刷新数据时让所有页面重新创建
        return FragmentStatePagerAdapter.POSITION_NONE;
    }

}
