/*
 * Shows one category's news in a two-column grid, with a banner header above it and a fixed
 * six-picture footer below it. Each response is split by place: items with place "3" fill the
 * grid, and all other items go to addFooter. addFooter orders those by ztcatid 1, 2 then 3 and
 * stores the result in newsList, which ImageClickListener reads by picture index. The flow is the
 * same as in the other list fragments: newInstance stores the arguments, onCreate reads them,
 * onCreateView builds the adapter and initData calls onRefresh.
 */
package cn.e23.wellarix.fragment.first_page.child.sea;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.e23.wellarix.R;
import cn.e23.wellarix.adapter.sea.TIANEHUListAdapter;
import cn.e23.wellarix.base.RoundedTransform;
import cn.e23.wellarix.http.ObjectCallback;
import cn.e23.wellarix.model.NewsBean;
import cn.e23.wellarix.model.NewsListResponse;
import cn.e23.wellarix.model.ThumbBean;
import cn.e23.wellarix.views.DialogUtils;
import cn.wellarix.utils.BannerImageLoader;
import cn.wellarix.utils.DensityUtils;
import cn.wellarix.utils.NewsNavigator;
import cn.wellarix.utils.PrefsUtils;
import cn.wellarix.utils.ScreenUtils;
import cn.wellarix.utils.ValueChecker;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.youth.banner.Banner;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class SeaTianEHuListFragment extends SeaBaseListFragment {
    /**
     * Category id read from the arguments and sent as the "catid" request parameter.
     */
    private String catId;
    /**
     * Fragment title read from the arguments; it is shown in the header name and passed to
     * openWebPage.
     */
    private String title;

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // Two spans per row; the span lookup set in initAdapter lets each item take one or both.
        return new GridLayoutManager(activity, 2);
    }

    private TIANEHUListAdapter listAdapter;

    private void initAdapter() {
        // Each cell takes half of the screen width minus 50 dp, and its height is 7/10 of that
        // width; on a 1080 px screen at 3x density, (1080 - 150)/2 = 465 wide and 3255/10 = 325
        // high.
        int itemWidth = (ScreenUtils.getScreenWidth(activity) - DensityUtils.dpToPx(activity, 50)) / 2;
        listAdapter = new TIANEHUListAdapter(activity, null, itemWidth, itemWidth * 7 / 10);
        // Each item supplies its own span size through getSpanSize, out of the two spans set in
        // getLayoutManager.
        listAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return listAdapter.getData().get(position).getSpanSize();
            }
        });
    }

    /**
     * The argument keys must match the ones onCreate reads.
     */
    public static SeaTianEHuListFragment newInstance(String catId, String title) {
        SeaTianEHuListFragment fragment = new SeaTianEHuListFragment();

        Bundle args = new Bundle();

        args.putString("catid", catId);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean showsTitleBar() {
        return false;
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    public String getTitleText() {
        return "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, catId and title stay null.
        if (getArguments() != null) {
            catId = getArguments().getString("catid");
            title = getArguments().getString("title");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initAdapter reads the screen width through activity, so activity must already be set
        // when onCreateView runs.
        initAdapter();
        rootView = inflater.inflate(R.layout.fragment_base_list, container, false);
        View v = super.onCreateView(inflater, container, savedInstanceState);
        recyclerView.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorWhite));
        initToolbar(v, R.mipmap.seatitletianehu, "那香海探险世界");
        return v;
    }

    @Override
    public void initData() {
        listContainer.setBackgroundColor(getResources().getColor(R.color.colorGray22));
        // The first load runs through onRefresh with isLoadMore false.
        onRefresh();
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return listAdapter;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The grid holds only items with place "3", because onResponse sends the others to the
        // footer, so this check passes for every grid item.
        NewsBean news = (NewsBean) adapter.getItem(position);
        if (news.getPlace().equals("3")) {
            // The fixed category name is written into the item before it is opened.
            news.setCatName("那香海·天鹅湖度假村");
            NewsNavigator.startNewsActivity(getContext(), news);
        }
    }

    @Override
    public String getUrl() {
        return "https://api.newsportal.example/index.php?m=api&c=content&a=newsList";
    }

    @Override
    public Map<String, String> getParams(boolean isLoadMore) {
        // The token comes from preferences, with an empty string as the default; the parameters do
        // not depend on isLoadMore.
        Map<String, String> params = new HashMap<>();
        params.put("token", PrefsUtils.getString("token", ""));
        params.put("catid", catId);
        return params;
    }

    @Override
    public Callback getCallback(final boolean isLoadMore) {
        return new ObjectCallback<NewsListResponse>() {
            @Override
            public void onResponse(NewsListResponse response, int id) {
                if (response != null && response.getCode() == 200) {
                    if (response.getData() != null && ValueChecker.isNotEmpty(response.getData().getNews())) {
                        // shiwaiList collects every item whose place is not "3" and feeds the
                        // footer; sourceList feeds the grid. setIndex keeps each item's position
                        // in the original response.
                        List<NewsBean> shiwaiList = new ArrayList<>();
                        List<NewsBean> sourceList = new ArrayList<>();
                        for (int i = 0; i < response.getData().getNews().size(); i++) {
                            NewsBean n = response.getData().getNews().get(i);
                            n.setIndex(i);
                            if (n.getPlace().equals("3")) {
                                sourceList.add(n);
                            } else {
                                shiwaiList.add(n);
                            }
                        }
                        // 给 head 和 footer adapter 塞值
                        listAdapter.setNewData(sourceList);
                        // Header and footer are both rebuilt on every successful response.
                        addHeader(response.getData().getCatImage(), response.getData().getCatDescription(), response.getData().getThumb());
                        addFooter(shiwaiList);
                        listAdapter.loadMoreEnd(true);
                        // The count covers grid and footer items together; for example, 25 items
                        // advance the inherited pageIndex, while 15 items end load-more.
                        if (response.getData().getNews().size() < 20) {
                            listAdapter.loadMoreEnd(loadMoreEndGone);
                        } else {
                            pageIndex++;
                        }

                    } else {    // 无数据
                        // With no items, a load-more only ends the footer state, while a refresh
                        // clears the list and shows the empty view.
                        if (isLoadMore) {
                            listAdapter.loadMoreEnd(loadMoreEndGone);
                        } else {
                            listAdapter.setNewData(null);
                            listAdapter.setEmptyView(emptyView);
                        }
                    }
                } else {    // 服务器返回错误
                    if (isLoadMore) {
                        listAdapter.loadMoreFail();
                    } else {
                        listAdapter.setNewData(null);
                        listAdapter.setEmptyView(errorView);
                    }
                }
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // Only one kind of request runs at a time: a load-more turns off swipe refresh,
                // and a refresh turns off load-more.
                if (isLoadMore) {
                    swipeRefreshLayout.setEnabled(false);
                } else {
                    listAdapter.setEnableLoadMore(false);
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                if (isLoadMore) {
                    swipeRefreshLayout.setEnabled(true);
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                    // getData() holds only the grid items, so footer items do not count toward the
                    // threshold of 20.
                    if (listAdapter.getData().size() >= 20) {
                        listAdapter.setEnableLoadMore(true);
                    }
                }
                swipeRefreshLayout.setEnabled(false);
                DialogUtils.dismissLoading();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (isLoadMore) {
                    listAdapter.loadMoreFail();
                } else {
                    listAdapter.setNewData(null);
                    listAdapter.setEmptyView(errorView);
                }
            }
        };
    }

    /**
     * Inflated once and reused on every response.
     */
    private View headerView;
    /**
     * The parameter title (the category description) shadows the field; this.title is the fragment
     * title. Unlike bindHeader in the other fragment, this method leaves rl_more as the layout
     * sets it.
     */
    private void addHeader(String catImage, String title, List<ThumbBean> thumbs) {
        if (headerView == null) {
            headerView = activity.getLayoutInflater().inflate(R.layout.layout_vacationsea_header, (ViewGroup) recyclerView.getParent(), false);
        } else {
            // The reused header must be detached from its old parent before addHeaderView adds it
            // again.
            ViewParent vp = headerView.getParent();
            if (vp instanceof ViewGroup) {
                ((ViewGroup) vp).removeView(headerView);
            }
        }

        headerView.findViewById(R.id.btn_sea_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The outer class is named so that the fragment title is used here, not the
                // description parameter.
                NewsNavigator.openWebPage(activity, SeaTianEHuListFragment.this.title, "386");
            }
        });

        ((TextView) headerView.findViewById(R.id.vacation_sea_header_name)).setText(this.title);


        ((TextView) headerView.findViewById(R.id.txt_vacation_header)).setText(title);

        Banner banner = headerView.findViewById(R.id.vacation_banner);
        // With no thumbnails the banner is hidden, but it is still set up and started.
        if (null == thumbs || thumbs.size() == 0) {
            banner.setVisibility(View.GONE);
        }
        // The height is screenWidth*4/7 - 30 px; for a 1080 px screen that is 617 - 30 = 587 px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenWidth(activity) * 4 / 7 - 30);
        params.setMargins(DensityUtils.dpToPx(activity, 20), 0, DensityUtils.dpToPx(activity, 20), 0);
        banner.setLayoutParams(params);

        banner.setImageLoader(new BannerImageLoader());
        banner.setBannerStyle(com.youth.banner.BannerConfig.CIRCLE_INDICATOR_TITLE_INSIDE);
        banner.isAutoPlay(true);
        banner.setViewPagerIsScroll(true);
        banner.setDelayTime(3000);
        banner.setOffscreenPageLimit(7);
        banner.setIndicatorGravity(5);

        // The header is added before the banner receives its images.
        listAdapter.addHeaderView(headerView);

        List<String> imageUrls = new ArrayList<>();
        List<String> bannerTitles = new ArrayList<>();
        // Thumbnails with a blank image are skipped, so the image and title lists keep matching
        // indexes.
        if (thumbs != null) {
            for (ThumbBean thumb : thumbs) {
                if (ValueChecker.isNotBlank(thumb.getThumb())) {
                    imageUrls.add(thumb.getThumb());
                    bannerTitles.add(thumb.getTitle());
                }
            }
        }

        banner.setImages(imageUrls);
        banner.setBannerTitles(bannerTitles);
        banner.setOnBannerListener(new com.youth.banner.listener.OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
            }
        });
        // The banner starts only after both lists are set.
        banner.start();
    }

    /**
     * One shared listener serves all six footer pictures; the tag stored under tag_image says
     * which newsList entry each picture opens.
     */
    private class ImageClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // addFooter sets a tag from 0 to 5 on each picture, so this cast to int always finds a
            // value.
            int index = (int) v.getTag(R.id.tag_image);
            // fewer than six footer items leave some pictures without news
            if (newsList == null || index >= newsList.size()) {
                return;
            }
            // Unlike onItemClick, no category name is set before the item is opened.
            NewsBean news = newsList.get(index);

            NewsNavigator.startNewsActivity(activity, news);
        }
    }

    /**
     * Footer items in ztcatid order; addFooter replaces this list and ImageClickListener reads it.
     */
    private List<NewsBean> newsList;
    /**
     * Reused on every response, like headerView.
     */
    private View footerView;

    /**
     * Three passes build a grouped order while keeping the response order inside each group; for
     * example, ztcatids [3,1,2,1] become [1,1,2,3]. Items with any other ztcatid are dropped, and
     * getZtcatid() must not be null.
     */
    private void addFooter(List<NewsBean> shiwaiList) {
        // 按 ztcatid 为 1、2、3 的顺序排列
        List<NewsBean> tmpNewsList = new ArrayList<>();
        for (NewsBean n : shiwaiList) {
            if (n.getZtcatid().equals("1")) {
                tmpNewsList.add(n);
            }
        }
        for (NewsBean n : shiwaiList) {
            if (n.getZtcatid().equals("2")) {
                tmpNewsList.add(n);
            }
        }
        for (NewsBean n : shiwaiList) {
            if (n.getZtcatid().equals("3")) {
                tmpNewsList.add(n);
            }
        }
        newsList = tmpNewsList;

        // The old footer is detached from its parent so it can be added again.
        if (footerView == null) {
            footerView = activity.getLayoutInflater().inflate(R.layout.layout_tianehu_footer, (ViewGroup) recyclerView.getParent(), false);
        } else {
            ViewParent vp = footerView.getParent();
            if (vp instanceof ViewGroup) {
                ((ViewGroup) vp).removeView(footerView);
            }
        }
        // Example with a 1080 px screen at 3x density: the inner width is 1080 - 60 - 60 = 960,
        // which gives row heights of 480*2/3 = 320, 320*2/3 = 213 and 960*3/6 = 480.
        int width = ScreenUtils.getScreenWidth(activity);
        int item1Height = (width - DensityUtils.dpToPx(activity, 20) - DensityUtils.dpToPx(activity, 20)) / 2;
        int item2Height = (width - DensityUtils.dpToPx(activity, 20) - DensityUtils.dpToPx(activity, 20)) / 3;
        int item3Height = width - DensityUtils.dpToPx(activity, 20) - DensityUtils.dpToPx(activity, 20);

        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, item1Height * 2 / 3);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, item2Height * 2 / 3);
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, item3Height * 3 / 6);

        footerView.findViewById(R.id.ll_pics1).setLayoutParams(params1);
        footerView.findViewById(R.id.ll_pics2).setLayoutParams(params2);
        footerView.findViewById(R.id.ll_pics3).setLayoutParams(params3);


        ImageClickListener listener = new ImageClickListener();
        ImageView pic1 = footerView.findViewById(R.id.layout_pics_item_pic1);
        ImageView pic2 = footerView.findViewById(R.id.layout_pics_item_pic2);
        ImageView pic3 = footerView.findViewById(R.id.layout_pics_item_pic3);
        ImageView pic4 = footerView.findViewById(R.id.layout_pics_item_pic4);
        ImageView pic5 = footerView.findViewById(R.id.layout_pics_item_pic5);
        ImageView pic6 = footerView.findViewById(R.id.layout_pics_item_pic6);

        // Each picture gets a fixed index from 0 to 5, which matches its position in newsList.
        pic1.setOnClickListener(listener);
        pic1.setTag(R.id.tag_image, 0);
        pic2.setOnClickListener(listener);
        pic2.setTag(R.id.tag_image, 1);
        pic3.setOnClickListener(listener);
        pic3.setTag(R.id.tag_image, 2);
        pic4.setOnClickListener(listener);
        pic4.setTag(R.id.tag_image, 3);
        pic5.setOnClickListener(listener);
        pic5.setTag(R.id.tag_image, 4);
        pic6.setOnClickListener(listener);
        pic6.setTag(R.id.tag_image, 5);

        // With fewer than six footer items, get(n) throws and the catch ends the loading there.
        // For example, with 4 items, pictures 1 to 4 load, while pictures 5 and 6 keep whatever
        // image they had, and ImageClickListener ignores taps on them.
        try {
            // Each picture is center-cropped and then given rounded corners with the value 5; the
            // same placeholder image is used while loading and on error.
            Glide.with(activity).load(newsList.get(0).getThumb()).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.mipmap.index_placeholder_pic).transform(new CenterCrop(activity), new RoundedTransform(activity, 5)).error(R.mipmap.index_placeholder_pic).dontAnimate().into(pic1);
            Glide.with(activity).load(newsList.get(1).getThumb()).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.mipmap.index_placeholder_pic).transform(new CenterCrop(activity), new RoundedTransform(activity, 5)).error(R.mipmap.index_placeholder_pic).dontAnimate().into(pic2);
            Glide.with(activity).load(newsList.get(2).getThumb()).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.mipmap.index_placeholder_pic).transform(new CenterCrop(activity), new RoundedTransform(activity, 5)).error(R.mipmap.index_placeholder_pic).dontAnimate().into(pic3);
            Glide.with(activity).load(newsList.get(3).getThumb()).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.mipmap.index_placeholder_pic).transform(new CenterCrop(activity), new RoundedTransform(activity, 5)).error(R.mipmap.index_placeholder_pic).dontAnimate().into(pic4);
            Glide.with(activity).load(newsList.get(4).getThumb()).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.mipmap.index_placeholder_pic).transform(new CenterCrop(activity), new RoundedTransform(activity, 5)).error(R.mipmap.index_placeholder_pic).dontAnimate().into(pic5);
            Glide.with(activity).load(newsList.get(5).getThumb()).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.mipmap.index_placeholder_pic).transform(new CenterCrop(activity), new RoundedTransform(activity, 5)).error(R.mipmap.index_placeholder_pic).dontAnimate().into(pic6);
        } catch (Exception ex) {
        }

        // The footer is added after the header that addHeader placed during the same response.
        listAdapter.addFooterView(footerView);
    }
}
