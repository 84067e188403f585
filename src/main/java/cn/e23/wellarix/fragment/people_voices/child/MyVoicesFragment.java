/*
 * Puts two MyVoicesListFragment pages in a ViewPager under a matching tab strip. initView fills
 * tabEntities from tabTitles, creates the pages in the same order and installs the adapter. A tab
 * tap moves the pager, and a page change moves the tab, so both always sit on one index. The two
 * pages differ only in the first argument given to newInstance.
 */
package cn.e23.wellarix.fragment.people_voices.child;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import cn.e23.wellarix.R;
import cn.e23.wellarix.adapter.MyVoicesPagerAdapter;
import cn.e23.wellarix.base.BaseFragment;
import cn.e23.wellarix.base.BaseSupportFragment;
import cn.e23.wellarix.base.ResponseEvent;
import cn.e23.wellarix.databinding.FragmentMyVoicesBinding;
import cn.e23.wellarix.model.TabEntity;
import cn.e23.wellarix.news.SimplePresenter;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;

/**
 * The user's own questions: a tab strip over a ViewPager of two lists, replied and not yet
 * replied. Tab and page selection are kept in step in both directions.
 */
public class MyVoicesFragment extends BaseFragment<FragmentMyVoicesBinding, SimplePresenter> implements ViewPager.OnPageChangeListener {
    /**
     * Each title becomes one tab at the same index as its page in fragments.
     */
    private String[] tabTitles = {
            "已回复", "未回复"
    };
    /**
     * Pager pages, index-aligned with tabTitles and tabEntities; they are created in initView.
     */
    private ArrayList<BaseSupportFragment> fragments;
    /**
     * One entry per title, appended in initView, with 0 for both icons so the tabs carry titles
     * only.
     */
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    public static MyVoicesFragment newInstance() {
        Bundle bundle = new Bundle();
        MyVoicesFragment fragment = new MyVoicesFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected FragmentMyVoicesBinding createBinding(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return FragmentMyVoicesBinding.inflate(inflater, container, false);
    }

    @Override
    protected SimplePresenter createViewModel() {
        return new SimplePresenter();
    }

    @Override
    protected void initView(View view) {
        StatusBarUtil.setTranslucentForImageView(activity, 0, null);
        for (int i = 0; i < tabTitles.length; i++) {
            tabEntities.add(new TabEntity(tabTitles[i], 0, 0));
        }
        fragments = new ArrayList<>();
        // Page 0 gets true and page 1 gets false as the first argument, the same order as
        // tabTitles.
        fragments.add(MyVoicesListFragment.newInstance(true, false));
        fragments.add(MyVoicesListFragment.newInstance(false, false));
        // Uses the child fragment manager so the pages are nested inside this fragment.
        binding.fragmentMyVoicesContainer.setAdapter(new MyVoicesPagerAdapter(getChildFragmentManager(), fragments));
        // Set after the loop has filled tabEntities, so the strip receives both titles.
        binding.fragmentMyVoicesTab.setTabData(tabEntities);
        binding.fragmentMyVoicesTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // When the position changes, moving the pager also fires onPageSelected, which
                // sets the same tab again.
                binding.fragmentMyVoicesContainer.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // A swipe on the pager updates the selected tab through onPageSelected.
        binding.fragmentMyVoicesContainer.addOnPageChangeListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onStateChanged(ResponseEvent event) {

    }

    @Override
    public String getTitle() {
        return getString(R.string.fragment_mine_tv_question);
    }

    @Override
    public boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the strip on the page the user swiped to; the indices match because tabs and pages
        // were added in the same order.
        binding.fragmentMyVoicesTab.setCurrentTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
