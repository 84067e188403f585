/*
 * Hosts two tabbed pages, each a PruductSeaListFragment built from the title and category id at
 * the same index of tabTitles and tabCatIds, shown in a ViewPager tied to a SlidingTabLayout.
 * initViews builds the tabs and pages, and initToolbar styles the bar: white background, a bold
 * black title and a white status bar. Both the back button and the hidden search button go back.
 * The fragment registers with an event bus when its view is created and unregisters when the view
 * is destroyed; its subscriber does nothing with the events it gets.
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

import androidx.annotation.NonNull;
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

public class ProductSeaViewPagerFragment extends ToolbarSwipeBackFragment implements View.OnClickListener, OnTabSelectListener {

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private CultureSeaPageAdapter pagerAdapter;
    private ArrayList<BaseSupportFragment> fragments;// 碎片集合
    /**
     * Parallel to tabCatIds: index i pairs a tab title with the category id its page requests, so
     * both arrays must keep the same length and order.
     */
    private String tabTitles[] = {"那香海·冰雪运动板块", "那香海·海岛游艇板块"};
    private String tabCatIds[] = {"210", "211"};
    private ArrayList<String> tabTitleList = new ArrayList<>();
    private Toolbar toolbar;
    private ImageView searchButton, backButton;
    private TextView titleView;


    public static ProductSeaViewPagerFragment newInstance() {
        Bundle args = new Bundle();
        ProductSeaViewPagerFragment fragment = new ProductSeaViewPagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initViews(View rootView) {
        StatusBarUtil.setTranslucentForImageView(this.activity, 0, null);
        initToolbar(rootView, 0, "产业香海");
        viewPager = rootView.findViewById(R.id.culture_sea_page_viewPager);
        tabLayout = rootView.findViewById(R.id.culture_sea_fragment_viewpager_program);
        tabLayout.setOnTabSelectListener(this);
        // The first child of the tab layout is the strip holding the tabs; dividers are drawn only
        // between tabs, inset 20 dp.
        LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);//获取第一层布局
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(activity, R.drawable.layout_divider_vertical));
        linearLayout.setDividerPadding(DensityUtils.dpToPx(activity, 20));
        // The list is given to the pager adapter while still empty; the pages are added to it
        // after the pager and tabs are linked.
        fragments = new ArrayList<>();
        for (int i = 0; i < tabTitles.length; i++) {
            tabTitleList.add(tabTitles[i]);
        }
        pagerAdapter = new CultureSeaPageAdapter(getChildFragmentManager(), tabTitleList, fragments);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);

        for (int i = 0; i < tabTitleList.size(); i++) {
            // Each page gets the catid and title at the same index, e.g. index 1 gets "211" with
            // the second title.
            PruductSeaListFragment fragment = PruductSeaListFragment.newInstance(tabCatIds[i], tabTitles[i]);
            fragments.add(fragment);
        }
        // This listener replaces the one set with this earlier, so a tap on a tab moves the pager
        // to that page and the fragment's own tab callbacks are not the ones used.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int i) {
                viewPager.setCurrentItem(i);//ViewPager随TabLayout改变而改变
            }

            @Override
            public void onTabReselect(int currentPosition) {

            }
        });
    }

    @Override
    public void onTabReselect(int i) {

    }

    @Override
    public void onTabSelect(int i) {

    }

    /**
     * drawableId is not used here; the back icon, title text and colours are set directly.
     */
    public void initToolbar(@NonNull View rootView, int drawableId, String title) {
        toolbar = rootView.findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(Color.WHITE);
        backButton = rootView.findViewById(R.id.toolbar_left_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setImageResource(R.mipmap.btnr_return2);
        backButton.setOnClickListener(this);
        searchButton = toolbar.findViewById(R.id.toolbar_search);
        searchButton.setImageResource(R.mipmap.sea_close);
        searchButton.setVisibility(View.GONE);
        searchButton.setOnClickListener(this);
        titleView = toolbar.findViewById(R.id.toolbar_center_title);
        titleView.setText(title);
        titleView.setTextColor(Color.BLACK);
        titleView.setVisibility(View.VISIBLE);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        StatusBarCompat.setStatusBarColor(activity, Color.WHITE, true);
        // On Lollipop and later the layout extends under the status bar and the light-status-bar
        // flag asks for dark status icons on the white bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    public void onClick(View v) {
        // Both toolbar buttons lead to the same back navigation.
        switch (v.getId()) {
            case R.id.toolbar_left_back:
                activity.onBackPressed();
                break;
            case R.id.toolbar_search:
                activity.onBackPressed();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.culture_sea_page_fragment_pager, container, false);
        initViews(root);
        // Registration happens once the views exist and is paired with the unregister in
        // onDestroyView.
        EventBusProvider.getEventBus(activity).register(this);
        return root;
    }

    /**
     * IndexedValue events are received but ignored.
     */
    @Subscribe
    public void onCateChangedEvent(IndexedValue iv) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register in onCreateView, so a re-created view does not register this
        // fragment twice.
        EventBusProvider.getEventBus(activity).unregister(this);
    }
}
