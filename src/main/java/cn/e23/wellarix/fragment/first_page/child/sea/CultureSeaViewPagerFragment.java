/*
 * Builds a screen with a white toolbar and four swipeable tabs, each linked to a ViewPager page
 * through SlidingTabLayout. The tab titles and category ids are parallel arrays: the first three
 * indexes become CultureSeaListFragment pages and the last becomes a CultureSeaEventFragment page.
 * onCreateView inflates the layout, runs initViews, then registers with the event bus, and
 * onDestroyView unregisters, so the subscription lasts only as long as the view. Both toolbar
 * buttons go back.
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

public class CultureSeaViewPagerFragment extends ToolbarSwipeBackFragment implements View.OnClickListener, OnTabSelectListener {

    private ViewPager viewPager;
    private Toolbar toolbar;
    private TextView titleView;
    private SlidingTabLayout tabLayout;
    private CultureSeaPageAdapter pageAdapter;
    private ArrayList<BaseSupportFragment> fragments;
    private ImageView backButton;
    private ImageView searchButton;
    /**
     * Index i of titles pairs with index i of categoryIds; initViews reads indexes 0 to 3 of both,
     * so each array needs at least four entries.
     */
    private String[] titles = {"景区活动", "精彩夏令营", "社区风采", "文化事记"} ;
    private String[] categoryIds = {"193", "194", "195", "196"} ;
    private ArrayList<String> titleList = new ArrayList<>();

    /**
     * Order of steps: the toolbar and tab styling come first, then the adapter is attached to the
     * pager and the pager to the tab layout, and only then are the page fragments appended to the
     * fragments list that was passed to the adapter.
     */
    private void initViews(View view) {
        StatusBarUtil.setTranslucentForImageView(activity, 0, null);
        initToolbar(view, 0, "学在香海");

        viewPager = view.findViewById(R.id.culture_sea_page_viewPager);
        tabLayout = view.findViewById(R.id.culture_sea_fragment_viewpager_program);

        tabLayout.setOnTabSelectListener(this);

        // Casts the tab strip's first child to LinearLayout so vertical dividers are drawn between
        // tabs, inset by 20dp.
        LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(activity, R.drawable.layout_divider_vertical));
        linearLayout.setDividerPadding(DensityUtils.dpToPx(activity, 20));

        fragments = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            titleList.add(titles[i]);
        }
        pageAdapter = new CultureSeaPageAdapter(getChildFragmentManager(), titleList, fragments);
        viewPager.setAdapter(pageAdapter);
        tabLayout.setViewPager(viewPager);

        //最后一个分类使用活动页面
        for (int i = 0; i < titleList.size() -1; i++) {
            // Runs over every title except the last: with four titles it creates list pages for
            // indexes 0, 1 and 2.
            CultureSeaListFragment fragment = CultureSeaListFragment.newInstance(categoryIds[i], titles[i]);
            fragments.add(fragment);
        }

        // Index 3 is fixed here, so the event page lines up with the last tab only when there are
        // exactly four titles.
        CultureSeaEventFragment fragment = CultureSeaEventFragment.newInstance(categoryIds[3], titles[3]);
        fragments.add(fragment);

        // Replaces the listener set earlier, so tab taps move the pager and this class's own
        // onTabSelect is not called.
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

    public static CultureSeaViewPagerFragment newInstance() {
        Bundle args = new Bundle();
        CultureSeaViewPagerFragment fragment = new CultureSeaViewPagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Styles the toolbar: the back button is shown, the search button is hidden but still wired to
     * onClick, and the title is bold black on white. It then makes the status bar white with dark
     * icons and, on Lollipop and later, lays content out under the status bar with the
     * light-status-bar flag.
     */
    public void initToolbar(View view, int resId, String title) {
        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(Color.WHITE);

        backButton = view.findViewById(R.id.toolbar_left_back);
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

        // 设置状态栏与toolbar同色 联动
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getActivity().getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
        }

    }

    @Override
    public void onClick(View v) {
        // The back button and the search button both call onBackPressed.
        switch (v.getId()) {
            case R.id.toolbar_left_back:
                activity.onBackPressed();
                break;
            case R.id.toolbar_search:
                activity.onBackPressed();
                break;
        }
    }

    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.culture_sea_page_fragment_pager, container, false);
        initViews(view);
        EventBusProvider.getEventBus(activity).register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusProvider.getEventBus(activity).unregister(this);
    }

    @Subscribe
    public void onCateChangedEvent(IndexedValue event){
    }
}
