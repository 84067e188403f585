/*
 * Gives a ViewPager one fragment page per category, titled by the category name. categories and
 * fragments are parallel lists, so index i of each describes the same tab.
 */
package cn.e23.wellarix.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cn.e23.wellarix.base.BaseSupportFragment;
import cn.e23.wellarix.model.CateBean;

import java.util.ArrayList;

public class FirstPageAdapter extends FragmentStatePagerAdapter {

    private ArrayList<CateBean> categories;
    private ArrayList<BaseSupportFragment> fragments;

    public FirstPageAdapter(FragmentManager fragmentManager, ArrayList<CateBean> categories, ArrayList<BaseSupportFragment> fragments) {
        super(fragmentManager);
        this.categories = categories;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        // The page count comes from categories alone. fragments must have at least as many
        // entries, or getItem throws IndexOutOfBoundsException.
        return categories.size();
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The tab title for a position is that category's catname.
        return categories.get(position).getCatname();
    }

    /**
     * 返回POSITION_NONE, 刷新数据时页面会重新创建
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
