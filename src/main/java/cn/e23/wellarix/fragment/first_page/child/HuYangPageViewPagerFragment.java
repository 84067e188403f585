/*
 * Shows a tabbed pager of news lists under a toolbar with a back button. onCreateView inflates the
 * layout and calls initViews to find the views and create the two lists. Only after that does
 * initPages read the saved JSON and fill the lists, so this order must hold. Each category with
 * select 1 becomes a tab and a NewsListFragment at the same index, and the first tab is reported
 * to Baidu statistics.
 */
package cn.e23.wellarix.fragment.first_page.child;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import cn.e23.wellarix.R;
import cn.e23.wellarix.adapter.FirstPageAdapter;
import cn.e23.wellarix.base.BaseSupportFragment;
import cn.e23.wellarix.base.ToolbarSwipeBackFragment;
import cn.e23.wellarix.model.CateBean;
import cn.wellarix.utils.JsonUtils;
import cn.wellarix.utils.PrefsUtils;
import cn.wellarix.utils.ValueChecker;

import com.baidu.mobstat.StatService;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A category pager with a fixed title, built once from the "huyang_cate" preference; it has no
 * reload path.
 */
public class HuYangPageViewPagerFragment extends ToolbarSwipeBackFragment implements View.OnClickListener, OnTabSelectListener {

    private Toolbar toolbar;

    private ViewPager viewPager;

    private SlidingTabLayout tabLayout;

    private FirstPageAdapter pagerAdapter;

    /**
     * Pages, index-aligned with cateBeans.
     */
    private ArrayList<BaseSupportFragment> fragments;

    private ArrayList<CateBean> cateBeans;

    private boolean loaded = false;

    private TextView titleView;

    private ImageView backButton;

    public static HuYangPageViewPagerFragment newInstance() {
        Bundle args = new Bundle();
        HuYangPageViewPagerFragment fragment = new HuYangPageViewPagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Rebuilds both lists from scratch and attaches a new adapter. Every selected category becomes
     * a news list with a null title, and no category URL is used here. An empty list leaves the
     * pager empty and reports nothing.
     */
    private void initPages(List<CateBean> list) {
        cateBeans.clear();
        fragments.clear();
        for (CateBean bean : list) {
            if (bean.getSelect() == 1) {
                cateBeans.add(bean);
                fragments.add(NewsListFragment.newInstance(bean.getCatid(), bean.getFtype(), null, "", "", false, "", ""));
            }
        }
        pagerAdapter = new FirstPageAdapter(getChildFragmentManager(), cateBeans, fragments);
        viewPager.setAdapter(pagerAdapter);
        // The tab strip builds its tabs from the pager's adapter, so it is linked only after the
        // adapter is set.
        tabLayout.setViewPager(viewPager);
        if (ValueChecker.isNotEmpty(cateBeans)) {
            reportCategory(cateBeans.get(0).getCatname());
        }
    }

    /**
     * 百度统计栏目数据
     */
    private void reportCategory(String catName) {
        Map<String, String> map = new HashMap<>();
        map.put("cat_name", catName);
        StatService.onEvent(activity, "A1", "栏目", 1, map);
    }

    private void initViews(View view) {
        StatusBarUtil.setTranslucentForImageView(activity, 0, null);
        this.toolbar = view.findViewById(R.id.toolbar);
        backButton = view.findViewById(R.id.toolbar_left_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);

        // The title view is looked up inside the toolbar found just above, so the toolbar must be
        // assigned first.
        titleView = toolbar.findViewById(R.id.toolbar_center_title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("Hi威海·林川工作室");

        viewPager = view.findViewById(R.id.huyang_page_viewPager);
        tabLayout = view.findViewById(R.id.huayng_fragment_viewpager_program);

        // Tab taps reach onTabSelect and onTabReselect, which do nothing here; page switching
        // comes from the ViewPager link.
        tabLayout.setOnTabSelectListener(this);

        // Created here so that initPages, which runs next, has lists to clear and fill.
        fragments = new ArrayList<>();
        cateBeans = new ArrayList<>();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_back:
                // Back goes through the host activity's normal back handling.
                activity.onBackPressed();
                break;

            default:
                break;

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.huyang_page_fragment_pager, container, false);
        initViews(view);
        // A missing preference yields an empty string, which is passed to JsonUtils unchanged.
        String json = PrefsUtils.getString("huyang_cate", "");
        initPages(JsonUtils.fromJsonList(json, CateBean.class));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onTabReselect(int i) {

    }

    @Override
    public void onTabSelect(int i) {

    }
}
