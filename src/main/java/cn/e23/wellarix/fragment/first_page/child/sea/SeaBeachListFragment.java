/*
 * Shows a beach category as a vertical list under a header that holds the title, the description,
 * a banner of thumbnails and a button that opens a web page, with an optional two-picture footer.
 * A fresh load sorts the returned items by place: place "1" items feed the footer, and the rest
 * fill the list. Every list item except those with place "3" gets playtype 9. Load-more responses
 * are appended as they arrive. The toolbar comes from SeaBaseListFragment, and a tap opens the
 * detail screen only for place-"3" items.
 */
package cn.e23.wellarix.fragment.first_page.child.sea;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.e23.wellarix.R;
import cn.e23.wellarix.adapter.sea.SeaJIMINGDAOListAdapter;
import cn.e23.wellarix.http.ObjectCallback;
import cn.e23.wellarix.model.NewsBean;
import cn.e23.wellarix.model.NewsListResponse;
import cn.e23.wellarix.model.ThumbBean;
import cn.wellarix.utils.BannerImageLoader;
import cn.wellarix.utils.DensityUtils;
import cn.wellarix.utils.NewsNavigator;
import cn.wellarix.utils.PrefsUtils;
import cn.wellarix.utils.ScreenUtils;
import cn.wellarix.utils.ValueChecker;
import cn.e23.wellarix.views.DialogUtils;
import cn.e23.wellarix.views.WrapContentLinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.youth.banner.Banner;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class SeaBeachListFragment extends SeaBaseListFragment {
    private SeaJIMINGDAOListAdapter adapter;
    private String catId;
    private String title;
    /**
     * The header and footer are inflated once and reused across refreshes, detached from any old
     * parent before they are added again.
     */
    private View headerView;
    private View footerView;

    private void initAdapter() {


        // Starts with no data; the callback fills it.
        adapter = new SeaJIMINGDAOListAdapter(activity, null);
    }

    public static SeaBeachListFragment newInstance(String catid, String title) {
        SeaBeachListFragment fragment = new SeaBeachListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("catid", catid);
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public BaseQuickAdapter getAdapter() {
        return adapter;
    }

    @Override
    public Callback getCallback(final boolean isLoadMore) {
        return new ObjectCallback<NewsListResponse>() {
            @Override
            public void onResponse(NewsListResponse newsListResponse, int id) {
                // Only a non-null response with code 200 counts as success.
                if (newsListResponse != null && newsListResponse.getCode() == 200) {
                    if (newsListResponse.getData() != null && ValueChecker.isNotEmpty(newsListResponse.getData().getNews())) {
                        if (isLoadMore) {
                            // Appended pages are not sorted by place and get no playtype, so their
                            // items appear exactly as returned.
                            adapter.addData(newsListResponse.getData().getNews());
                            adapter.loadMoreComplete();
                        } else {
                            // Old rows are cleared before the header is rebuilt, so the new header
                            // comes before the new rows.
                            adapter.setNewData(null);
                            addSeaHeader(newsListResponse.getData().getCatImage(), newsListResponse.getData().getCatDescription(), newsListResponse.getData().getThumb());
                            List<NewsBean> topNews = new ArrayList<>();
                            List<NewsBean> newsTemp = new ArrayList<>();
                            for (NewsBean newsBean : newsListResponse.getData().getNews()) {
                                // Every item must have a non-null place, because equals is called
                                // on it. For example, places 1, 2, 3, 1 give two footer items and
                                // a list of the place-2 and place-3 items, and only the place-2
                                // item gets playtype 9.
                                if (newsBean.getPlace().equals("1")) {
                                    topNews.add(newsBean);
                                } else {
                                    if (!newsBean.getPlace().equals("3")) {
                                        newsBean.setPlaytype(9);
                                    }
                                    newsTemp.add(newsBean);
                                }
                            }

                            // The footer appears only when two or more place-"1" items came
                            // back. It uses the first two thumbnails and the first item's text.
                            addSeaFooter(topNews);
                            adapter.setNewData(newsTemp);

                            // The list is marked as fully loaded after a fresh load.
                            adapter.loadMoreEnd(true);
                        }
                    } else {
                        // An empty result ends load-more while paging, or clears the list and
                        // shows the empty view on a fresh load.
                        if (isLoadMore) {
                            adapter.loadMoreEnd(loadMoreEndGone);
                        } else {
                            adapter.setNewData(null);
                            adapter.setEmptyView(emptyView);
                        }
                    }
                } else {
                    // On failure, load-more keeps its rows and marks the attempt as failed; a
                    // fresh load clears the list and shows the error view.
                    if (isLoadMore) {
                        adapter.loadMoreFail();
                    } else {
                        adapter.setNewData(null);
                        adapter.setEmptyView(errorView);
                    }
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);

                if (isLoadMore) {
                    swipeRefreshLayout.setEnabled(true);
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                    // Load-more is switched back on only when the list holds at least 20 rows.
                    if (adapter.getData().size() >= 20) {
                        adapter.setEnableLoadMore(true);
                    }
                }
                swipeRefreshLayout.setEnabled(false);
                DialogUtils.dismissLoading();
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // A running load-more blocks pull-to-refresh, and a running refresh blocks
                // load-more.
                if (isLoadMore) {
                    swipeRefreshLayout.setEnabled(false);
                } else {
                    adapter.setEnableLoadMore(false);
                }

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (isLoadMore) {
                    adapter.loadMoreFail();
                } else {
                    adapter.setNewData(null);
                    adapter.setEmptyView(errorView);
                }
            }
        };
    }

    /**
     * Null and empty lists are skipped by the two outer checks.
     */
    private void addSeaFooter(List<NewsBean> news) {
        if (news != null) {
            if (news.size() > 0) {
                // With fewer than two items no footer is built or added on this refresh.
                if (news.size() >= 2) {

                    if (footerView == null) {
                        // Inflated against the list's parent for its layout params but not
                        // attached, because the adapter attaches it.
                        footerView = activity.getLayoutInflater().inflate(R.layout.layout_vacation_sea_beach_footer, (ViewGroup) recyclerView.getParent(), false);
                    } else {
                        ViewParent parent = footerView.getParent();
                        if (parent instanceof ViewGroup) {
                            ((ViewGroup) parent).removeView(footerView);
                        }
                    }

                    // Width of one of the two pictures is the screen width minus 20dp on each
                    // side, halved. The row height is three quarters of that; e.g. a 1080px screen
                    // at 3x gives (1080 - 60 - 60) / 2 = 480, so the row is 360 high.
                    int w = (ScreenUtils.getScreenWidth(activity) - DensityUtils.dpToPx(activity, 20.0F) - DensityUtils.dpToPx(activity, 20.0F)) / 2;
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, w * 3 / 4);
                    LinearLayout linearLayout = footerView.findViewById(R.id.ll_pics);
                    linearLayout.setLayoutParams(layoutParams);

                    ImageView imageView1 = footerView.findViewById(R.id.layout_pics_item_pic1);
                    Glide.with(activity)
                            .load(news.get(0).getThumb())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.index_placeholder_pic)
                            .error(R.mipmap.index_placeholder_pic)
                            .into(imageView1);

                    ImageView imageView2 = footerView.findViewById(R.id.layout_pics_item_pic2);
                    Glide.with(activity)
                            .load(news.get(1).getThumb())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.index_placeholder_pic)
                            .error(R.mipmap.index_placeholder_pic)
                            .into(imageView2);

                    // The text is updated and shown only when the first item has content;
                    // otherwise the view keeps the text and visibility it had before, including
                    // what a previous refresh set on the reused footer.
                    if (news.get(0).getYycontent() != null) {
                        TextView textView = footerView.findViewById(R.id.txt_vacation_footerContent);
                        textView.setText(news.get(0).getYycontent());
                        textView.setVisibility(View.VISIBLE);
                    }


                    // Called on each qualifying refresh after any earlier parent has been removed.
                    adapter.addFooterView(footerView);
                }
            }
        }


    }

    private void addSeaHeader(String catImage, String catDescription, List<ThumbBean> thumb) {

        if (headerView == null) {
            headerView = activity.getLayoutInflater().inflate(R.layout.layout_vacationsea_header, (ViewGroup) recyclerView.getParent(), false);
        } else {
            ViewParent parent = headerView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(headerView);
            }
        }

        // A new listener replaces the old one on each refresh; it opens a web page with the title
        // and a fixed argument.
        final Button btnMore = headerView.findViewById(R.id.btn_sea_more);
        btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsNavigator.openWebPage(activity,title,"387");
            }
        });

        TextView txtVacationHeader1 = headerView.findViewById(R.id.vacation_sea_header_name);
        txtVacationHeader1.setText(title);


        TextView textView = headerView.findViewById(R.id.txt_vacation_header);
        textView.setText(catDescription);

        Banner mBanner = headerView.findViewById(R.id.vacation_banner);

        // With no thumbnails the banner is hidden, but it is still sized, filled with an empty
        // list and started below.
        if (thumb == null || thumb.size() == 0) {

            mBanner.setVisibility(View.GONE);
        }

        // Height is four sevenths of the screen width minus 30 pixels; e.g. 1080 gives 617 - 30 =
        // 587. There is a 20dp margin on each side.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (ScreenUtils.getScreenWidth(activity) * 4 / 7 - 30));
        layoutParams.setMargins(DensityUtils.dpToPx(activity, 20.0F), 0, DensityUtils.dpToPx(activity, 20.0F), 0);
        mBanner.setLayoutParams(layoutParams);

        //设置图片加载器
        mBanner.setImageLoader(new BannerImageLoader());

        //设置banner样式
        mBanner.setBannerStyle(com.youth.banner.BannerConfig.CIRCLE_INDICATOR_TITLE_INSIDE);
        //设置自动轮播
        mBanner.isAutoPlay(true);
        //设置轮播时间

        mBanner.setViewPagerIsScroll(true);
        // Waits 3000 milliseconds between slides.
        mBanner.setDelayTime(3000);

        mBanner.setOffscreenPageLimit(7);
        //设置指示器位置（当banner模式中有指示器时）
        mBanner.setIndicatorGravity(5);

        // The header is attached before the banner gets its images, and start comes last, after
        // the images and titles are set.
        adapter.addHeaderView(headerView);

        // Blank thumbnail URLs are dropped together with their titles, so both lists stay matched
        // by index.
        List<String> imagesUrl = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        if (thumb != null) {
            for (ThumbBean thumbBean : thumb) {
                if (ValueChecker.isNotBlank(thumbBean.getThumb())) {
                    imagesUrl.add(thumbBean.getThumb());
                    titles.add(thumbBean.getTitle());
                }
            }
        }
        mBanner.setImages(imagesUrl);
        //设置标题集合（当banner样式有显示title时）
        mBanner.setBannerTitles(titles);

        mBanner.setOnBannerListener(new com.youth.banner.listener.OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
            }
        });

        mBanner.start();

    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new WrapContentLinearLayoutManager(activity);
    }

    @Override
    public Map<String, String> getParams(boolean isLoadMore) {
        Map<String, String> map = new HashMap<>();
        // The token is read from preferences, with an empty string when none is stored; every
        // request sends the same parameters, with no page number.
        map.put("token", PrefsUtils.getString("token", ""));
        map.put("catid", catId);
        return map;
    }

    @Override
    public String getTitleText() {
        return "";
    }

    @Override
    public String getUrl() {
        return "https://api.coastnews.example/index.php?m=api&c=content&a=newsList";
    }

    @Override
    public boolean hasToolbar() {
        // Unlike the product list, this screen uses a toolbar, which initToolbar fills in.
        return true;
    }

    @Override
    public void initData() {
        listContainer.setBackgroundColor(getResources().getColor(R.color.colorGray22));
        // The first load runs as a refresh, so isLoadMore is false for it.
        onRefresh();

    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only place-"3" items open, and their category name is overwritten with the fixed beach
        // name before navigating.
        NewsBean newsBean = (NewsBean) adapter.getItem(position);
        if (newsBean.getPlace().equals("3")) {
            newsBean.setCatName("那香海·钻石沙滩浴场");
            NewsNavigator.startNewsActivity(getContext(), newsBean);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            catId = getArguments().getString("catid");
            title = getArguments().getString("title");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initAdapter();
        // The list layout is inflated into the inherited rootView field before the base class
        // builds the view, and initAdapter runs first so the adapter field is already set.
        rootView = inflater.inflate(R.layout.fragment_base_list, container, false);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // 把整个列表的背景设置为白色
        recyclerView.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorWhite));

        // Uses the view returned by the base class, where the toolbar ids are looked up.
        initToolbar(view, R.mipmap.seatitlebeach, "那香海·钻石沙滩浴场");
        return view;
    }

    @Override
    public boolean showsTitleBar() {
        return false;
    }
}
