/*
 * Shows a food list built from one news-list request: the returned news items are split by their
 * ztcatid ("1", "2" or "3") into three groups, and each group becomes a single row whose
 * carousel_string holds that group as JSON. The inherited list screen drives each load through
 * getUrl, getParams and getCallback, and supplies the swipeRefreshLayout, recyclerView, errorView
 * and emptyView that the callback switches between. onCreateView creates the adapter before
 * calling super.onCreateView, and recyclerView is touched only after that call. On every
 * successful refresh, bindHeader fills one reused header view with the category image, description
 * and a banner of thumbs.
 */
package cn.e23.wellarix.fragment.first_page.child.sea;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.e23.wellarix.R;
import cn.e23.wellarix.adapter.sea.SeaFoodListAdapter;
import cn.e23.wellarix.http.ObjectCallback;
import cn.e23.wellarix.model.NewsBean;
import cn.e23.wellarix.model.NewsListResponse;
import cn.e23.wellarix.model.ThumbBean;
import cn.e23.wellarix.views.DialogUtils;
import cn.wellarix.utils.BannerImageLoader;
import cn.wellarix.utils.JsonUtils;
import cn.wellarix.utils.PrefsUtils;
import cn.wellarix.utils.ValueChecker;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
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

public class EatSeaListFragment extends SeaBaseListFragment {

    /**
     * Null until onCreateView runs initAdapter; every callback and bindHeader depend on it
     * existing by then.
     */
    private SeaFoodListAdapter seaAdapter;

    /**
     * Read from the arguments in onCreate; catId goes out as the catid request parameter and title
     * is shown in the header.
     */
    private String catId;
    private String title;

    //初始化适配器
    private void initAdapter() {
        // Starts with no data; rows only arrive through setNewData in the response callback.
        seaAdapter = new SeaFoodListAdapter(activity, null);
    }

    /**
     * Both values go into the arguments Bundle so they are still there if the fragment is
     * re-created; onCreate reads them back under the same "catid" and "title" keys.
     */
    public static EatSeaListFragment newInstance(String catid, String title) {

        Bundle args = new Bundle();
        args.putString("catid", catid);
        args.putString("title", title);
        EatSeaListFragment fragment = new EatSeaListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return seaAdapter;
    }

    /**
     * isLoadMore picks the controls toggled around a request: true locks pull-to-refresh until
     * onAfter, false locks load-more.
     */
    @Override
    public Callback getCallback(final boolean isLoadMore) {
        return new ObjectCallback<NewsListResponse>() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                if (isLoadMore) {
                    swipeRefreshLayout.setEnabled(false);
                } else {
                    seaAdapter.setEnableLoadMore(false);
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                if (isLoadMore) {
                    swipeRefreshLayout.setEnabled(true);
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                    // Load-more is turned back on only when at least 20 rows are shown; a
                    // successful refresh sets exactly three rows, so after one this check leaves
                    // load-more off.
                    if (seaAdapter.getData().size() >= 20) {
                        seaAdapter.setEnableLoadMore(true);
                    }
                }
                // Runs for both kinds of request, so the loading dialog is dismissed on success
                // and on error alike.
                DialogUtils.dismissLoading();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // With isLoadMore set, existing rows stay and the load-more footer shows a failure;
                // otherwise the list is cleared and the error view shown.
                if (isLoadMore) {
                    seaAdapter.loadMoreFail();
                } else {
                    seaAdapter.setNewData(null);
                    seaAdapter.setEmptyView(errorView);
                }
            }

            @Override
            public void onResponse(NewsListResponse response, int id) {
                // A null response or any code other than 200 falls through to the same handling as
                // a network error.
                if (response != null && response.getCode() == 200) {
                    seaAdapter.setUpFetchEnable(false);
                    // A missing or empty news list shows the empty view, or ends load-more when
                    // isLoadMore is set.
                    if (response.getData() != null && ValueChecker.isNotEmpty(response.getData().getNews())) {
                        List<NewsBean> gzbgs = new ArrayList<>();
                        List<NewsBean> jtjcss = new ArrayList<>();
                        List<NewsBean> plss = new ArrayList<>();
                        // Pull-to-refresh is held off while the rows are built and turned back on
                        // just before they are shown.
                        swipeRefreshLayout.setEnabled(false);
                        for (int i = 0; i < response.getData().getNews().size(); i++) {
                            // Each item's index is its position within its own group, e.g. ztcatid
                            // values "1", "2", "1" get indexes 0, 0 and 1; items with any other
                            // ztcatid are not placed in a group and do not appear.
                            if (response.getData().getNews().get(i).getZtcatid().equals("1")) {
                                response.getData().getNews().get(i).setIndex(gzbgs.size());
                                gzbgs.add(response.getData().getNews().get(i));
                            } else if (response.getData().getNews().get(i).getZtcatid().equals("2")) {
                                response.getData().getNews().get(i).setIndex(jtjcss.size());
                                jtjcss.add(response.getData().getNews().get(i));
                            } else if (response.getData().getNews().get(i).getZtcatid().equals("3")) {
                                response.getData().getNews().get(i).setIndex(plss.size());
                                plss.add(response.getData().getNews().get(i));
                            }

                        }
                        // Each group row gets a fixed title, an index from 1 to 3 and its group as
                        // JSON; a group with no items still yields a row, holding the JSON of an
                        // empty list.
                        NewsBean gzbg = new NewsBean();
                        gzbg.setTitle("那香海景区");
                        gzbg.setIndex(1);
                        gzbg.setCarousel_string(JsonUtils.toJson(gzbgs));
                        NewsBean jtjcs = new NewsBean();
                        jtjcs.setTitle("那香海·鸡鸣岛");
                        jtjcs.setIndex(2);
                        jtjcs.setCarousel_string(JsonUtils.toJson(jtjcss));
                        NewsBean pls = new NewsBean();
                        pls.setIndex(3);
                        pls.setTitle("那香海景区·天鹅湖");
                        pls.setCarousel_string(JsonUtils.toJson(plss));
                        // The list shown holds the rows for groups 1, 2 and 3, in that order.
                        List<NewsBean> list = new ArrayList<>();
                        list.add(gzbg);
                        list.add(jtjcs);
                        list.add(pls);
                        swipeRefreshLayout.setEnabled(true);
                        seaAdapter.setNewData(list);
                        // The header is rebuilt only on this success path; an empty result or an
                        // error leaves the header from the previous load in place.
                        bindHeader(response.getData().getCatImage(), response.getData().getCatDescription(), response.getData().getThumb());
                        onDataLoaded();
                        // The whole set arrives in one response, so load-more is ended straight
                        // away, with the end footer hidden.
                        seaAdapter.loadMoreEnd(true);
                    } else if (isLoadMore) {
                        // loadMoreEndGone is inherited and decides whether the end footer is
                        // hidden.
                        seaAdapter.loadMoreEnd(loadMoreEndGone);
                    } else {
                        seaAdapter.setNewData(null);
                        seaAdapter.setEmptyView(emptyView);
                    }
                } else {
                    if (isLoadMore) {
                        seaAdapter.loadMoreFail();
                    } else {
                        seaAdapter.setNewData(null);
                        seaAdapter.setEmptyView(errorView);
                    }
                }
            }
        };
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // One span per row, so the grid lays out as a single-column list.
        return new GridLayoutManager(activity, 1);
    }

    @Override
    public Map<String, String> getParams(boolean isLoadMore) {
        Map<String, String> params = new HashMap<>();
        // An absent token is sent as an empty string; isLoadMore is ignored, so every request asks
        // for the same category.
        params.put("token", PrefsUtils.getString("token", ""));
        params.put("catid", catId);
        return params;
    }

    @Override
    public void initData() {
        // Sets the container background, then starts the first load through onRefresh.
        listContainer.setBackgroundColor(getResources().getColor(R.color.colorGray22));
        onRefresh();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments catId and title stay null, so catid goes out as null and the header
        // title is left empty.
        if (getArguments() != null) {

            catId = getArguments().getString("catid");
            title = getArguments().getString("title");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initAdapter();
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // recyclerView is only available after super.onCreateView has built the base layout.
        recyclerView.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorWhite));
        initToolbar(rootView, R.mipmap.seatitleeat, "香海美食");

        return rootView;
    }

    /**
     * Called after each successful bind; it has no body.
     */
    private void onDataLoaded() {
    }

    /**
     * Created on the first successful load and reused on every later one.
     */
    private View headerView;

    /**
     * The header (title, category image, description and a banner of thumbs) is reused across
     * refreshes, detached from its old parent before it is added again.
     */
    private void bindHeader(String imageUrl, String description, List<ThumbBean> thumbs) {
        if (headerView == null) {
            // The recycler's parent is passed only so the inflated layout gets matching layout
            // params; attachToRoot is false because the adapter adds the view itself.
            headerView = activity.getLayoutInflater().inflate(R.layout.layout_eatsea_header, (ViewGroup) recyclerView.getParent(), false);
        } else {
            // Android rejects adding a view that already has a parent, so on reloads the header is
            // detached from where it was before being added to the adapter again.
            ViewParent parent = headerView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(headerView);
            }
        }

        ((TextView) headerView.findViewById(R.id.vacation_sea_header_name)).setText(title);
        Glide.with(activity)
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.index_placeholder_pic)
                .error(R.mipmap.index_placeholder_pic)
                .into((ImageView) headerView.findViewById(R.id.img_paroduct_header));
        ((TextView) headerView.findViewById(R.id.txt_vacation_header)).setText(description);

        Banner banner = headerView.findViewById(R.id.vacation_banner);
        // With no thumbs the banner is hidden, but the setup below still runs and the banner is
        // started with empty lists.
        if (thumbs == null || thumbs.size() == 0) {
            banner.setVisibility(View.GONE);
        }
        banner.setImageLoader(new BannerImageLoader());
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR_TITLE_INSIDE);
        banner.isAutoPlay(true);
        banner.setViewPagerIsScroll(true);
        // Pages change every 3000 ms while auto-play is on.
        banner.setDelayTime(3000);
        banner.setOffscreenPageLimit(7);
        banner.setIndicatorGravity(5);

        // Added on every successful bind; the detach above lets the same view go back in.
        seaAdapter.addHeaderView(headerView);

        List<String> imageUrls = new ArrayList<>();
        List<String> bannerTitles = new ArrayList<>();
        if (thumbs != null) {
            for (ThumbBean thumb : thumbs) {
                // A thumb with a blank image URL is skipped together with its title, so imageUrls
                // and bannerTitles stay the same length and line up index by index.
                if (ValueChecker.isNotBlank(thumb.getThumb())) {
                    imageUrls.add(thumb.getThumb());
                    bannerTitles.add(thumb.getTitle());
                }
            }
        }
        banner.setImages(imageUrls);
        banner.setBannerTitles(bannerTitles);
        banner.start();
    }

    @Override
    public boolean showsTitleBar() {
        return false;
    }

    @Override
    public String getTitleText() {
        return "";
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    /**
     * Rows do not respond to taps.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    /**
     * The same endpoint as PlaySeaListFragment; only the catid parameter tells the requests apart.
     */
    @Override
    public String getUrl() {
        return "https://api.seaside-news.example/index.php?m=api&c=content&a=newsList";
    }
}
