/*
 * Hosts the home screen's category tabs: a ViewPager whose pages come from two parallel lists, one
 * of categories and one of fragments. Category data arrives through onStateChanged, either as a
 * plain list (setCateList) or as a CateListData that is also written to the local database
 * (onCateListLoaded). Event-bus subscriptions later add, remove or reorder pages. The two lists
 * must stay index-aligned, because the code pairs cateBeans.get(i) with page i, for example when
 * reporting the selected tab. initView creates the lists and styles the header from the saved
 * config, initData registers on the bus, and onDestroyView unregisters.
 */
package cn.e23.wellarix.fragment.first_page.child;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import cn.e23.wellarix.R;
import cn.e23.wellarix.activity.SwipeBackCommonActivity;
import cn.e23.wellarix.adapter.FirstPageAdapter;
import cn.e23.wellarix.app.App;
import cn.e23.wellarix.base.BaseFragment;
import cn.e23.wellarix.base.BaseSupportFragment;
import cn.e23.wellarix.base.ResponseEvent;
import cn.e23.wellarix.databinding.FirstPageFragmentPagerBinding;
import cn.e23.wellarix.event.EventBusProvider;
import cn.e23.wellarix.event.IndexedValue;
import cn.e23.wellarix.event.Marker;
import cn.e23.wellarix.event.Status;
import cn.e23.wellarix.fragment.WebNoBarFragment;
import cn.e23.wellarix.model.CateBean;
import cn.e23.wellarix.model.CateListCache;
import cn.e23.wellarix.model.CateListData;
import cn.e23.wellarix.model.ConfigResponse;
import cn.e23.wellarix.news.CategoryPresenter;
import cn.wellarix.utils.CommonUtils;
import cn.wellarix.utils.DensityUtils;
import cn.wellarix.utils.FileUtils;
import cn.wellarix.utils.NewsNavigator;
import cn.wellarix.utils.PrefsUtils;
import cn.wellarix.utils.ValueChecker;

import com.baidu.mobstat.StatService;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.litepal.crud.DataSupport;
import org.litepal.crud.callback.UpdateOrDeleteCallback;

public class FirstPageViewPagerFragment extends
        BaseFragment<FirstPageFragmentPagerBinding,
                CategoryPresenter>
        implements View.OnClickListener, OnTabSelectListener {

    /**
     * Set by the first load. setCateList always replaces it, while onCateListLoaded only notifies
     * an existing one.
     */
    private FirstPageAdapter pagerAdapter;

    /**
     * Pages, in the same order as cateBeans; every add, remove or move must change both lists at
     * the same index.
     */
    private ArrayList<BaseSupportFragment> fragments;

    /**
     * Only the categories whose select flag is 1, in display order.
     */
    private ArrayList<CateBean> cateBeans;

    public static FirstPageViewPagerFragment newInstance() {
        Bundle args = new Bundle();
        FirstPageViewPagerFragment fragment = new FirstPageViewPagerFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * 当栏目列表加载完成时加载页面
     */
    private void onCateListLoaded(CateListData data) {
        final List<CateBean> list = data.getList();
        // Both lists are emptied first so that the new pages replace the old ones instead of
        // extending them.
        cateBeans.clear();
        fragments.clear();
        // With consent, the cached rows are deleted asynchronously and the new list and its update
        // time are saved once deletion finishes. The page rebuild below does not wait for this,
        // and the Status event is posted only after saving.
        if (CommonUtils.isServiceAccepted(App.getInstance())) {
            DataSupport.deleteAllAsync(CateListCache.class)
                    .listen(new UpdateOrDeleteCallback() {
                        @Override
                        public void onFinish(int count) {
                            CateListCache cache = new CateListCache();
                            cache.setUpdatetime(data.getUpdatetime());
                            for (CateBean bean : list) {
                                // Clearing the saved state makes LitePal's save() insert each bean
                                // as a new row instead of updating a row that was just deleted.
                                bean.clearSavedState();
                                bean.save();
                                cache.getList().add(bean);
                            }
                            cache.save();
                            EventBusProvider.getEventBus(activity).post(new Status());
                        }
                    });
        }
        // A category with a non-empty URL becomes a web page; otherwise it becomes a news list
        // built from its catid and ftype, with empty title and share fields. Categories whose
        // select is not 1 get no tab.
        for (CateBean bean : list) {
            if (bean.getSelect() == 1) {
                cateBeans.add(bean);
                if (bean.getUrl() != null && bean.getUrl().length() > 0) {
                    fragments.add(WebNoBarFragment.newInstance(bean.getUrl()));
                } else {
                    fragments.add(NewsListFragment.newInstance(bean.getCatid(), bean.getFtype(), "", "", "", false, "", ""));
                }
            }
        }
        // An existing adapter is only notified, not handed new lists, so this path relies on it
        // reading the same cateBeans and fragments instances that were refilled above.
        if (pagerAdapter == null) {
            pagerAdapter = new FirstPageAdapter(getChildFragmentManager(), cateBeans, fragments);
            binding.viewPager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.notifyDataSetChanged();
        }
        binding.programLayout.setupWithViewPager(binding.viewPager);
        // The management button, disabled in initView, becomes usable once a list has been shown.
        binding.programManagement.setEnabled(true);
        // Only the first tab is reported, as it is the one visible after loading; an empty list
        // reports nothing.
        if (ValueChecker.isNotEmpty(cateBeans)) {
            reportCategory(cateBeans.get(0).getCatname());
        }
    }

    /**
     * Builds pages from a plain category list by the same rules as onCateListLoaded, except that
     * news lists get the category name as their title. It always creates a fresh adapter and adds
     * a listener that reports each newly selected tab.
     */
    private void setCateList(List<CateBean> list) {
        cateBeans.clear();
        fragments.clear();
        for (CateBean bean : list) {
            if (bean.getSelect() == 1) {
                cateBeans.add(bean);
                if (bean.getUrl() != null && bean.getUrl().length() > 0) {
                    fragments.add(WebNoBarFragment.newInstance(bean.getUrl()));
                } else fragments.add(NewsListFragment.newInstance(bean.getCatid(), bean.getFtype(), bean.getCatname(), "", "", false, "", ""));
            }
        }
        pagerAdapter = new FirstPageAdapter(getChildFragmentManager(), cateBeans, fragments);
        binding.viewPager.setAdapter(pagerAdapter);
        binding.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position indexes cateBeans directly, which is correct only while that list stays
                // aligned with the pages.
                reportCategory(cateBeans.get(position).getCatname());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        binding.programLayout.setupWithViewPager(binding.viewPager);
        binding.programManagement.setEnabled(true);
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
        if (CommonUtils.isServiceAccepted(activity)) {
            StatService.onEvent(activity, "A1", "栏目", 1, map);
        }
    }

    @Override
    protected void initView(View view) {
        StatusBarUtil.setTranslucentForImageView(activity, 0, null);
        binding.searchEdit.setOnClickListener(this);
        int statusHeight = CommonUtils.getStatusBarHeight(activity);
        // The header spans the full width (-1) and is the status-bar height plus 100 dp tall; for
        // example, a 24 px status bar at density 3 gives 24 + 300 = 324 px.
        binding.header.setLayoutParams(new RelativeLayout.LayoutParams(-1, statusHeight + DensityUtils.dpToPx(activity, 100.0F)));
        binding.myCenter.setOnClickListener(this);
        binding.getRoot().findViewById(R.id.toolbar_break_news).setOnClickListener(this);
        binding.programManagement.setOnClickListener(this);
        // Stays disabled until a category list has been loaded, so the management screen cannot be
        // opened before any tabs exist.
        binding.programManagement.setEnabled(false);
        // The lists are created here, so every load path and event handler must run after
        // initView.
        fragments = new ArrayList<>();
        cateBeans = new ArrayList<>();
        ConfigResponse.DataBean data = CommonUtils.loadConfig();
        // Config colours are strings for Color.parseColor, which throws IllegalArgumentException
        // on a malformed value. Without a config, the tab bar keeps the layout's colours.
        if (data != null && data.getTitleBackgroundColor() != null) {
            binding.programLayout.setBackgroundColor(Color.parseColor(data.getTitleBackgroundColor()));
            RelativeLayout rightLayout = view.findViewById(R.id.fragment_viewpager_program_management_layout);
            rightLayout.setBackgroundColor(Color.parseColor(data.getTitleBackgroundColor()));
            binding.programManagement.setBackgroundColor(Color.parseColor(data.getTitleBackgroundColor()));
        }
        if (data != null && data.getTitleTextSelectColor() != null) {
            // Without a normal title colour in the config, the other tabs keep the layout's own.
            binding.programLayout.setTitleColors(Color.parseColor(data.getTitleTextSelectColor()), data.getTitleTextColor() != null
                    ? Color.parseColor(data.getTitleTextColor()) : binding.programLayout.getTabTextColors().getDefaultColor());
        }
        if (data != null && data.getImageHeaderColor() != null) {
            binding.header.setBackgroundColor(Color.parseColor(data.getImageHeaderColor()));
        } else {
            // Fallback header colour when the config has none.
            binding.header.setBackgroundColor(Color.parseColor("#12459e"));
        }
        if (data != null && data.getImageHeaderURLVersion() != null) {
            // The config's version string is used as a preference key whose value names the saved
            // header image file. If that file cannot be decoded, the image view is hidden instead
            // of being left blank.
            Bitmap bitmap = BitmapFactory.decodeFile(FileUtils.getFile(PrefsUtils.getString(data.getImageHeaderURLVersion(), "")).getPath());
            if(bitmap != null){
                Drawable d = new BitmapDrawable(getResources(), bitmap);
                binding.headerBg.setBackground(d);
            }else{
                binding.headerBg.setVisibility(View.GONE);
            }
        }else{
            binding.headerBg.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStateChanged(ResponseEvent event) {
        Log.e("ddd","页面接收到了变化" + event.getCode());
        // Code 4 carries a List of CateBean and code 5 a CateListData; the casts fail if another
        // type is posted under these codes. Code 6 reapplies the toolbar background.
        if (event.getCode() == 4) {
            setCateList((List<CateBean>) event.getData());
        } else if (event.getCode() == 5) {
            CateListData data = (CateListData) event.getData();
            Log.e("ddd","调用了callback" + data.getList().size());
            onCateListLoaded(data);
        }else if(event.getCode() == 6){
            CommonUtils.applyHeadBackground(toolbar, getResources());
        }
    }

    @Override
    protected void initData() {
        // From here until onDestroyView, the Marker and IndexedValue handlers can be invoked on
        // this fragment.
        EventBusProvider.getEventBus(activity).register(this);
        CommonUtils.applyHeadBackground(toolbar, getResources());
    }

    @Override
    protected FirstPageFragmentPagerBinding createBinding(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return FirstPageFragmentPagerBinding.inflate(inflater, container, false);
    }

    @Override
    protected CategoryPresenter createViewModel() {
        Log.e("ddd","Model初始化");
        return new CategoryPresenter();
    }

    /**
     * This fragment uses no toolbar, no swipe-back and no title; the layout supplies its own
     * header.
     */
    @Override
    public boolean isToolbarEnabled() {
        return false;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Subscribe
    public void onAcceptEvent(Marker event) {
        // Any Marker event asks the presenter to fetch the category list again.
        viewModel.requestCatList();
    }

    @Subscribe
    public void onCateChangedEvent(IndexedValue event) {
        // index selects the change: 1 appends, 2 removes and 3 moves one category. Other indexes,
        // and a null value, change nothing.
        switch (event.index) {
            case 1:
                //添加栏目
                if (event.value != null) {
                    // An added category always becomes a news list appended at the end, built from
                    // its catid and ftype.
                    cateBeans.add((CateBean) event.value);
                    fragments.add(NewsListFragment.newInstance(((CateBean) event.value).getCatid(), ((CateBean) event.value).getFtype(), "", "", "", false, "", ""));
                    pagerAdapter.notifyDataSetChanged();
                }

                break;
            case 2:
                //删除栏目
                if (event.value != null) {
                    // Removes only the first category with a matching catid, together with the
                    // fragment at the same index. If nothing matches, the lists stay unchanged but
                    // the adapter is still notified.
                    for (int i = 0; i < cateBeans.size(); i++) {
                        if (cateBeans.get(i).getCatid().equals(((CateBean) (event.value)).getCatid())) {
                            cateBeans.remove(i);
                            fragments.remove(i);
                            break;
                        }
                    }
                    pagerAdapter.notifyDataSetChanged();
                }
                break;
            case 3:
                //更改栏目
                if (event.value != null) {
                    // value must be a HashMap holding Integer entries "pre" and "end"; a missing
                    // entry fails on unboxing.
                    int pre = (int) ((HashMap) event.value).get("pre");
                    int end = (int) ((HashMap) event.value).get("end");
                    // Moving forward inserts a copy after end and then removes the original, which
                    // shifts the rest left. With A B C D, pre 0 and end 2, the list becomes A B C
                    // A D and then B C A D, so A lands at index 2.
                    if (pre < end) {
                        cateBeans.add(end + 1, cateBeans.get(pre));
                        cateBeans.remove(pre);
                        fragments.add(end + 1, fragments.get(pre));
                        fragments.remove(pre);
                    } else if (pre > end) {
                        cateBeans.add(end, cateBeans.get(pre));
                        cateBeans.remove(pre + 1);
                        fragments.add(end, fragments.get(pre));
                        fragments.remove(pre + 1);
                    }
                    pagerAdapter.notifyDataSetChanged();
                }
                break;
        }
    }


    @Override
    public void onClick(View view) {
        // Each button opens SwipeBackCommonActivity with a different TAG extra, and only category
        // management expects a result, under request code 2. The profile button goes through
        // NewsNavigator instead.
        switch (view.getId()) {
            case R.id.fragment_viewpager_program_management:
                startActivityForResult(new Intent(activity, SwipeBackCommonActivity.class).putExtra("TAG", 2), 2);
                break;
            case R.id.toolbar_break_news:
                startActivity(new Intent(activity, SwipeBackCommonActivity.class).putExtra("TAG", 38));
                break;
            case R.id.toolbar_search_edt:
                startActivity(new Intent(activity, SwipeBackCommonActivity.class).putExtra("TAG", 5));
                break;
            case R.id.mycenter:
                NewsNavigator.openMine(activity);
                break;
            default:
                break;
        }
    }

    @Override
    public void onTabReselect(int i) {

    }

    @Override
    public void onTabSelect(int i) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Pairs with the registration in initData, so bus events stop reaching this fragment once
        // its view and binding are gone.
        EventBusProvider.getEventBus(activity).unregister(this);
    }
}
