/*
 * Builds a traffic guide screen: a white toolbar titled "交通指南" above a sliding tab strip and a
 * ViewPager with four pages. Each page is a SeaWebFragment with no toolbar that loads one HTML
 * file, and the tab at index i pairs tabTitles[i] with tabUrls[i]. initView runs inside
 * onCreateView and sets up the status bar, toolbar, tab dividers, adapter and pages in that order.
 * The fragment stays registered on the activity's event bus for exactly as long as its view
 * exists.
 */
package cn.e23.wellarix.fragment.first_page.child.sea;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import cn.e23.wellarix.R;
import cn.e23.wellarix.adapter.sea.CultureSeaPageAdapter;
import cn.e23.wellarix.base.BaseSupportFragment;
import cn.e23.wellarix.base.ToolbarSwipeBackFragment;
import cn.e23.wellarix.event.EventBusProvider;
import cn.e23.wellarix.event.IndexedValue;
import cn.wellarix.utils.DensityUtils;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.githang.statusbar.StatusBarCompat;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class TrafficGuideViewPagerFragment extends ToolbarSwipeBackFragment implements View.OnClickListener, OnTabSelectListener {
    /**
     * tabTitles and tabUrls are parallel arrays and must keep the same length and order; for
     * example, index 1 shows "自驾指南" and loads "j2.html".
     */
    private String[] tabTitles = {"城市交通", "自驾指南", "周边交通", "景区交通"};
    private String[] tabUrls = {"j1.html", "j2.html", "j3.html", "j4.html"};
    private ArrayList<String> tabTitleList = new ArrayList<>();
    private ArrayList<BaseSupportFragment> fragments;
    private CultureSeaPageAdapter pagerAdapter;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private ImageView searchButton;
    private Toolbar toolbar;
    private ImageView leftBackButton;
    private TextView titleView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.culture_sea_page_fragment_pager,
                container, false);
        initView(view);
        // Registered here and unregistered in onDestroyView, so each new view registers exactly
        // once for its lifetime.
        EventBusProvider.getEventBus(activity).register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusProvider.getEventBus(activity).unregister(this);
    }

    /**
     * 初始化Fragment视图
     *
     * @param view 当前视图
     */
    private void initView(View view) {
        // Runs before setupToolbar, so the white status bar colour set there is the one applied
        // last.
        StatusBarUtil.setTranslucentForImageView(activity, 0, null);
        setupToolbar(view, 0, "交通指南");
        //水平滚动数据项
        viewPager = view.findViewById(R.id.culture_sea_page_viewPager);
        tabLayout = view.findViewById(R.id.culture_sea_fragment_viewpager_program);
        //tab切换监听
        tabLayout.setOnTabSelectListener(this);
        // The first child of the SlidingTabLayout is taken as the LinearLayout that holds the
        // tabs; dividers are drawn only between tabs, inset by 20dp converted to pixels.
        LinearLayout container = (LinearLayout) tabLayout.getChildAt(0);
        container.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        container.setDividerDrawable(ContextCompat.getDrawable(
                activity, R.drawable.layout_divider_vertical));
        container.setDividerPadding(DensityUtils.dpToPx(activity, 20.0F));
        // Fragment自己添加
        fragments = new ArrayList<>();
        // tabTitleList is a field that outlives the view, so clearing it stops titles piling up
        // when the view is rebuilt; fragments gets a new list each time instead.
        tabTitleList.clear();
        for (int i = 0; i < tabTitles.length; i++) {
            tabTitleList.add(tabTitles[i]);
        }
        pagerAdapter = new CultureSeaPageAdapter(getChildFragmentManager(), tabTitleList, fragments);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        // 此处是下面fragment添加的界面
        for (int i = 0; i < tabTitleList.size(); i++) {
            SeaWebFragment fr = SeaWebFragment.newInstance(tabUrls[i], false, "");
            fragments.add(fr);
        }
        // This listener is set after the one that points at the fragment itself; its onTabSelect
        // moves the pager to the tapped tab, and tapping the current tab again does nothing.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    //订阅 Event 事件
    @Subscribe
    public void onCateChangedEvent(IndexedValue indexedValue) {
    }

    /**
     * 获取TrafficGuideViewPagerFragment实例对象
     *
     * @return Fragment对象
     */
    public static TrafficGuideViewPagerFragment newInstance() {
        // The Bundle is empty because the screen's content comes only from the fixed arrays.
        Bundle args = new Bundle();
        TrafficGuideViewPagerFragment fragment = new TrafficGuideViewPagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Looks up every toolbar view in rootView and styles the bar white with a bold black title.
     * The back arrow and the hidden close button both go to onClick. The status bar becomes white
     * with dark icons, and on Lollipop and later content may lay out beneath it.
     */
    public void setupToolbar(View rootView, int resId, String resTitle) {
        toolbar = rootView.findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(Color.WHITE);
        leftBackButton = rootView.findViewById(R.id.toolbar_left_back);
        leftBackButton.setVisibility(View.VISIBLE);
        leftBackButton.setImageResource(R.mipmap.btnr_return2);
        leftBackButton.setOnClickListener(this);
        searchButton = toolbar.findViewById(R.id.toolbar_search);
        searchButton.setImageResource(R.mipmap.sea_close);
        searchButton.setVisibility(View.GONE);
        searchButton.setOnClickListener(this);
        titleView = toolbar.findViewById(R.id.toolbar_center_title);
        titleView.setText(resTitle);
        titleView.setTextColor(Color.BLACK);
        titleView.setVisibility(View.VISIBLE);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        StatusBarCompat.setStatusBarColor(activity, Color.WHITE, true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    public void onClick(View v) {
        // Either button leaves the screen through the host activity's back handling.
        switch (v.getId()) {
            case R.id.toolbar_left_back:
            case R.id.toolbar_search:
                activity.onBackPressed();
                break;
            default:
                break;
        }

    }

    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }
}
