/*
 * Hosts a section made of a toolbar with a centred title, a tab strip over a ViewPager that holds
 * one list page, and an expandable icon menu of shortcuts. onCreateView inflates the layout,
 * initView wires the views, tabs and pager, and then the toolbar background is styled. The tab
 * strip and the pager follow each other both ways: a tab tap moves the pager, and onPageSelected
 * moves the tab highlight. Menu taps either dial 12345 or open SwipeBackCommonActivity with a TAG
 * chosen by item index and login state.
 */
package cn.e23.wellarix.fragment.people_voices.child;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import cn.e23.wellarix.R;
import cn.e23.wellarix.activity.SwipeBackCommonActivity;
import cn.e23.wellarix.adapter.PeopleVoicesPagerAdapter;
import cn.e23.wellarix.base.BaseSupportFragment;
import cn.e23.wellarix.model.TabEntity;
import cn.wellarix.utils.CommonUtils;
import cn.wellarix.utils.PrefsUtils;
import cn.e23.wellarix.views.expandableselector.ExpandableMenuItem;
import cn.e23.wellarix.views.expandableselector.ExpandableSelector;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class PeopleVoicesFragment extends BaseSupportFragment implements ViewPager.OnPageChangeListener {
  private View rootView;
  private Toolbar toolbar;
  private TextView titleView;
  private CommonTabLayout tabLayout;
  private ViewPager viewPager;
  /**
   * Tab positions go straight to the pager, so title i must match entry i in fragments. There is
   * one of each.
   */
  private String[] tabTitles = {
          "12345热线"
  };
  private ArrayList<BaseSupportFragment> fragments;
  private PeopleVoicesPagerAdapter pagerAdapter;
  /**
   * Kept as a field and cleared in initView, so after each view creation it holds exactly one
   * entity per title.
   */
  private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
  private RelativeLayout searchLayout;
  private VoicesListFragment voicesListFragment;

  public static PeopleVoicesFragment newInstance() {
    Bundle bundle = new Bundle();
    PeopleVoicesFragment fragment = new PeopleVoicesFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_people_voices, container, false);
    initView();
    // Called after initView, so the toolbar field is already bound.
    CommonUtils.applyHeadBackground(toolbar, getResources());
    return rootView;
  }

  private void initView() {
    toolbar = rootView.findViewById(R.id.toolbar);
    titleView = toolbar.findViewById(R.id.toolbar_center_title);
    titleView.setVisibility(View.VISIBLE);
    titleView.setText(getString(R.string.online_voices));

    // A recreated view starts again from one tab per title.
    tabEntities.clear();
    for (int i = 0; i < tabTitles.length; i++) {
      tabEntities.add(new TabEntity(tabTitles[i], 0, 0));
    }
    voicesListFragment = VoicesListFragment.newInstanceWithUrl("https://portal.example/htmlinc/api/12345/listnew.html");
    viewPager = rootView.findViewById(R.id.fragment_people_voices_container);
    tabLayout = rootView.findViewById(R.id.fragment_people_voices_tab);
    fragments = new ArrayList<>();
    fragments.add(voicesListFragment);
    // The child fragment manager keeps the pages nested under this fragment's lifecycle.
    pagerAdapter = new PeopleVoicesPagerAdapter(getChildFragmentManager(), fragments);
    viewPager.setAdapter(pagerAdapter);
    initMenu();
    tabLayout.setTabData(tabEntities);
    tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
      @Override public void onTabSelect(int position) {
        viewPager.setCurrentItem(position);
      }

      @Override public void onTabReselect(int position) {

      }
    });
    viewPager.addOnPageChangeListener(this);
    searchLayout = rootView.findViewById(R.id.fragment_search_keyword_layout);
  }

  /**
   * The click indices 0 to 4 follow the order in which the icons are added here.
   */
  private void initMenu() {
    List<ExpandableMenuItem> items = new ArrayList<>();
    items.add(new ExpandableMenuItem(R.mipmap.voices_close_menu));
    items.add(new ExpandableMenuItem(R.mipmap.voices_call));
    items.add(new ExpandableMenuItem(R.mipmap.voices_mine));
    items.add(new ExpandableMenuItem(R.mipmap.voices_ranking));
    items.add(new ExpandableMenuItem(R.mipmap.voices_publish));
    ExpandableSelector selector = rootView.findViewById(R.id.fragment_people_voices_menu);
    selector.showExpandableItems(items);
    selector.setOnExpandableItemClickListener(new ExpandableSelector.OnExpandableItemClickListener() {
      @Override public void onExpandableItemClick(int index, View view) {
        Intent intent = new Intent(_mActivity, SwipeBackCommonActivity.class);
        // Index 1 swaps in an ACTION_DIAL intent for 12345, which opens the dialer without placing
        // the call. Index 3 opens TAG 10 with no login check. Every other index checks the
        // is_logined flag: when it is false the screen opens with TAG 21, otherwise index 2 opens
        // TAG 11 and indices 0 and 4 open TAG 9.
        if (index == 1) {
          intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:12345"));
        } else if (index == 3) {
          intent.putExtra("TAG", 10);
        } else if (!PrefsUtils.getBoolean("is_logined", false)) {
          // Mine and publish ask for login first, as the 12345 page's icons do.
          intent.putExtra("TAG", 21);
        } else {
          intent.putExtra("TAG", index == 2 ? 11 : 9);
        }
        startActivity(intent);
      }
    });
  }

  @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  /**
   * Keeps the tab highlight in step when the user changes page by swiping.
   */
  @Override public void onPageSelected(int position) {
    tabLayout.setCurrentTab(position);
  }

  @Override public void onPageScrollStateChanged(int state) {

  }
}
