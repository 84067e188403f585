/*
 * Shows one category's news as a vertical list, with a header that carries the category
 * description and an image banner. newInstance stores the category id and title as fragment
 * arguments, and onCreate reads them back. onCreateView builds the adapter before the super call,
 * and initData starts the first load through onRefresh. getUrl, getParams and getCallback provide
 * the request URL, its parameters and its response handler. onResponse replaces the adapter data,
 * rebuilds the header through bindHeader and ends load-more after one page.
 */
package cn.e23.wellarix.fragment.first_page.child.sea;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.e23.wellarix.R;
import cn.e23.wellarix.adapter.sea.SeaJIMINGDAOListAdapter;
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
import cn.e23.wellarix.views.WrapContentLinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class SeaJIMINGDAOListFragment extends SeaBaseListFragment {
    /**
     * Category id taken from the arguments in onCreate and sent as the "catid" request parameter;
     * it stays null if the arguments were missing.
     */
    private String catId;
    /**
     * Title taken from the arguments; bindHeader shows it in the header name and passes it to
     * openWebPage.
     */
    private String title;
    /**
     * Inflated once on the first bindHeader and then reused on every refresh, so the same view is
     * detached and re-added instead of being inflated again.
     */
    private View headerView;

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new WrapContentLinearLayoutManager(activity);
    }

    private SeaJIMINGDAOListAdapter listAdapter;

    private void initAdapter() {
        listAdapter = new SeaJIMINGDAOListAdapter(activity, null);
    }

    /**
     * The keys "catid" and "title" must match the ones onCreate reads; keeping them in the
     * arguments lets them survive fragment recreation.
     */
    public static SeaJIMINGDAOListFragment newInstance(String catId, String title) {
        SeaJIMINGDAOListFragment fragment = new SeaJIMINGDAOListFragment();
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
        // A fragment created without newInstance has no arguments, so catId and title stay null.
        if (getArguments() != null) {
            catId = getArguments().getString("catid");
            title = getArguments().getString("title");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_base_list, container, false);
        // The adapter is built before super.onCreateView, so getAdapter no longer returns null
        // once the super call runs.
        initAdapter();
        View v = super.onCreateView(inflater, container, savedInstanceState);
        recyclerView.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorWhite));
        initToolbar(v, R.mipmap.seatitlejimingdao, "那香海·鸡鸣岛");
        return v;
    }

    @Override
    public void initData() {
        listContainer.setBackgroundColor(getResources().getColor(R.color.colorGray22));
        // The first load goes through the same onRefresh path as a pull-to-refresh, so isLoadMore
        // is false for it.
        onRefresh();
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return listAdapter;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // getPlace() must not be null, because equals is called on it; taps on items whose place
        // is not "3" do nothing.
        NewsBean news = (NewsBean) adapter.getItem(position);
        if (news.getPlace().equals("3")) {
            // The fixed category name is written into the item itself before it is handed to the
            // detail screen.
            news.setCatName("那香海·鸡鸣岛");
            NewsNavigator.startNewsActivity(getContext(), news);

        }
    }

    @Override
    public String getUrl() {
        return "https://api.newsportal.example/index.php?m=api&c=content&a=newsList";
    }


    @Override
    public Map<String, String> getParams(boolean isLoadMore) {
        // The token comes from preferences and is an empty string when none is stored; isLoadMore
        // is ignored, so refresh and load-more send the same parameters.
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
                // A null response or any code other than 200 takes the error branch at the bottom.
                if (response != null && response.getCode() == 200) {
                    if (response.getData() != null && ValueChecker.isNotEmpty(response.getData().getNews())) {
                        // Every item whose place is not "3" gets playtype 9 before setNewData, so
                        // the adapter already sees the changed value when it binds the rows.
                        for (NewsBean news : response.getData().getNews()) {
                            if (!news.getPlace().equals("3")) {
                                news.setPlaytype(9);
                            }
                        }
                        // The whole data set is replaced on every successful response, load-more
                        // included, so pages are never appended.
                        listAdapter.setNewData(response.getData().getNews());

                        // The header is rebuilt on every successful response, and the category
                        // description is passed in as bindHeader's title parameter.
                        bindHeader(response.getData().getCatImage(), response.getData().getCatDescription(), response.getData().getThumb());
                        listAdapter.loadMoreEnd(true);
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
                // While one kind of request runs, the other is switched off, so a pull-to-refresh
                // and a load-more never overlap.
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
                    // Load-more is turned back on only when at least 20 items are shown; for
                    // example, 12 items leave it off.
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
     * The parameter title shadows the field, so this.title (the fragment title) fills the header
     * name and title (the category description) fills the text below it.
     */
    private void bindHeader(String catImage, String title, List<ThumbBean> thumbs) {

        if (headerView == null) {
            headerView = activity.getLayoutInflater().inflate(R.layout.layout_vacationsea_header, (ViewGroup) recyclerView.getParent(), false);
        } else {
            // A View can have only one parent, so the reused header is detached from its previous
            // one before addHeaderView adds it again.
            ViewParent vp = headerView.getParent();
            if (vp instanceof ViewGroup) {
                ((ViewGroup) vp).removeView(headerView);
            }
        }

        headerView.findViewById(R.id.rl_more).setVisibility(View.GONE);

        headerView.findViewById(R.id.btn_sea_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The outer class is named so that the fragment title is used here, not the
                // description parameter.
                NewsNavigator.openWebPage(activity, SeaJIMINGDAOListFragment.this.title, "385");
            }
        });

        ((TextView) headerView.findViewById(R.id.vacation_sea_header_name)).setText(this.title);


        ((TextView) headerView.findViewById(R.id.txt_vacation_header)).setText(title);


        Banner banner = headerView.findViewById(R.id.vacation_banner);
        // With no thumbnails the banner is hidden, but it is still set up and started with empty
        // lists.
        if (null == thumbs || thumbs.size() == 0) {
            banner.setVisibility(View.GONE);
        }
        // The height is screenWidth*4/7 - 30 px; for a 1080 px screen, 4320/7 = 617 and 617 - 30 =
        // 587 px, with 20 dp margins on both sides.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenWidth(activity) * 4 / 7 - 30);
        params.setMargins(DensityUtils.dpToPx(activity, 20), 0, DensityUtils.dpToPx(activity, 20), 0);
        banner.setLayoutParams(params);

        banner.setImageLoader(new BannerImageLoader());
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR_TITLE_INSIDE);
        banner.isAutoPlay(true);
        banner.setViewPagerIsScroll(true);
        banner.setDelayTime(3000);
        banner.setOffscreenPageLimit(7);
        banner.setIndicatorGravity(5);

        // The header goes into the adapter before the banner receives its images.
        listAdapter.addHeaderView(headerView);

        List<String> imageUrls = new ArrayList<>();
        List<String> bannerTitles = new ArrayList<>();
        // Thumbnails with a blank image are skipped, and titles are added in step with them, so
        // both lists keep the same indexes.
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
        // start() is called last, after the images and titles are in place.
        banner.start();
    }
}
