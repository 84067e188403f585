/*
 * Shows one product category as a two-column grid of news items under a header built from the
 * category image, description and first thumbnail. The category id and title go into the fragment
 * arguments in newInstance and are read back in onCreate. onCreateView builds the adapter before
 * the base view setup, and initData starts the first refresh. getUrl and getParams describe the
 * list request, and the callback from getCallback fills the adapter, rebuilds the header and
 * switches between the data, empty and error views. The adapter, header view and swipe layout are
 * shared by the callback steps.
 */
package cn.e23.wellarix.fragment.first_page.child.sea;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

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
import cn.e23.wellarix.adapter.sea.ProductSeaImageListAdapter;
import cn.e23.wellarix.fragment.BaseListFragment;
import cn.e23.wellarix.http.ObjectCallback;
import cn.e23.wellarix.model.NewsListResponse;
import cn.e23.wellarix.model.ThumbBean;
import cn.wellarix.utils.CommonUtils;
import cn.wellarix.utils.DensityUtils;
import cn.wellarix.utils.PrefsUtils;
import cn.wellarix.utils.ScreenUtils;
import cn.wellarix.utils.ValueChecker;
import cn.e23.wellarix.views.DialogUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class PruductSeaListFragment extends BaseListFragment {

    /**
     * Sent as the catid request parameter; stays null when the fragment was created without
     * arguments.
     */
    private String catId;
    /**
     * Shown as the header name.
     */
    private String title;
    private ProductSeaImageListAdapter adapter;
    /**
     * Inflated once and reused on later refreshes, so it has to be detached before it is added
     * again.
     */
    private View headerView;

    private void initAdapter() {
        // Item width in pixels is the screen width minus 50dp of spacing, split over the two grid
        // columns; e.g. a 1080px screen at 3x density gives (1080 - 150) / 2 = 465.
        int w = (ScreenUtils.getScreenWidth(activity) - DensityUtils.dpToPx(activity, 50.0F)) / 2;

        // The height passed is 60 percent of the width, so 465 gives 279; the adapter starts with
        // no data.
        adapter = new ProductSeaImageListAdapter(activity, null, w, w * 6 / 10);
    }

    /**
     * The values go into a Bundle so a fragment recreated by the system reads the same catid and
     * title in onCreate.
     */
    public static PruductSeaListFragment newInstance(String catid, String title) {
        PruductSeaListFragment pruductSeaListFragment = new PruductSeaListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("catid", catid);
        bundle.putString("title", title);
        pruductSeaListFragment.setArguments(bundle);
        return pruductSeaListFragment;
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
                // Only a non-null response with code 200 counts as success; anything else takes
                // the failure branch at the end.
                if (newsListResponse != null && newsListResponse.getCode() == 200) {
                    if (newsListResponse.getData() != null && ValueChecker.isNotEmpty(newsListResponse.getData().getNews())) {
                        // Each item gets its position in this response as its index, starting at
                        // 0.
                        for (int i = 0; i < newsListResponse.getData().getNews().size(); i++) {
                            newsListResponse.getData().getNews().get(i).setIndex(i);
                        }

                        // The response replaces all rows even when isLoadMore is true, so this
                        // list never appends.
                        adapter.setNewData(newsListResponse.getData().getNews());
                        // 添加头部
                        addSeaHeader(newsListResponse.getData().getCatImage(), newsListResponse.getData().getCatDescription(), newsListResponse.getData().getThumb());

                        afterDataLoad();

                        // Load-more is ended at once, so the whole category comes from a single
                        // request.
                        adapter.loadMoreEnd(true);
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
                    // On failure, load-more keeps the rows it has and only marks the attempt as
                    // failed; a fresh load clears the list and shows the error view.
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

                // Undoes what onBefore changed: pull-to-refresh comes back after load-more, and
                // the refresh spinner stops after a fresh load.
                if (isLoadMore) {
                    swipeRefreshLayout.setEnabled(true);
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                    // Load-more is switched back on only when the list holds at least 20 items;
                    // with 19 it stays off.
                    if (adapter.getData().size() >= 20) {
                        adapter.setEnableLoadMore(true);
                    }
                }

                DialogUtils.dismissLoading();
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // While a request is running, load-more blocks pull-to-refresh and a refresh
                // blocks load-more, so the two never overlap.
                if (isLoadMore) {
                    swipeRefreshLayout.setEnabled(false);
                } else {
                    adapter.setEnableLoadMore(false);
                }

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Network errors use the same rules as a failed response code.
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
     * Fills the header with the title, description and category image, adds the first thumbnail
     * when one exists, and attaches the header to the adapter again on each successful load.
     */
    private void addSeaHeader(String catImage, String catDescription, List<ThumbBean> thumb) {

        if (headerView == null) {
            // Inflated against the list's parent for its layout params but not attached, because
            // the adapter attaches it.
            headerView = activity.getLayoutInflater().inflate(R.layout.layout_productsea_header, (ViewGroup) recyclerView.getParent(), false);
        } else {
            // A reused header may still sit in its old container, and a view that has a parent
            // cannot be added again.
            ViewParent parent = headerView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(headerView);
            }
        }

        TextView product_sea_header_name = headerView.findViewById(R.id.product_sea_header_name);
        product_sea_header_name.setText(title);

        ImageView imgParoductHeader = headerView.findViewById(R.id.img_paroduct_header);
        CommonUtils.setViewHeightPercent(imgParoductHeader, activity,
                CommonUtils.getScreenWidth(activity) - 20, 55);
        TextView txtProductHeader = headerView.findViewById(R.id.txt_product_header);
        txtProductHeader.setText(catDescription);

        Glide.with(activity)
                .load(catImage)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.index_placeholder_pic)
                .error(R.mipmap.index_placeholder_pic)
                .into(imgParoductHeader);
        ImageView imgParoductThumb = headerView.findViewById(R.id.img_paroduct_middle);
        // With no thumbnails the middle image is hidden; otherwise only the first one is shown.
        if (thumb == null || thumb.size() == 0) {
            imgParoductThumb.setVisibility(View.GONE);
        } else {
            String url = thumb.get(0).getThumb();
            CommonUtils.setViewHeightPercent(imgParoductThumb, activity,
                    CommonUtils.getScreenWidth(activity) - 40, 29);

            Glide.with(activity)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.index_placeholder_pic)
                    .error(R.mipmap.index_placeholder_pic)
                    .into(imgParoductThumb);
        }


        adapter.addHeaderView(headerView);
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {

        return new GridLayoutManager(activity, 2);
    }

    @Override
    public Map<String, String> getParams(boolean isLoadMore) {
        Map<String, String> map = new HashMap<>();
        // The token is read from preferences, with an empty string when none is stored; refresh
        // and load-more send the same two parameters, with no page number.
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
        return false;
    }

    @Override
    public void initData() {
        listContainer.setBackgroundColor(getResources().getColor(R.color.colorGray22));
        // The first load runs as a refresh, so isLoadMore is false for it.
        onRefresh();

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens the tapped item with a fixed channel label.
        CommonUtils.openNews(activity, this.adapter.getItem(position), "产业香海");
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

        // The adapter is created before the base onCreateView, so the adapter field is already set
        // when the base list setup runs.
        initAdapter();
        View onCreatedView = super.onCreateView(inflater, container, savedInstanceState);
        // 把整个列表的背景设置为白色
        recyclerView.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorWhite));
        return onCreatedView;
    }


    @Override
    public boolean showsTitleBar() {
        return false;
    }

    private void afterDataLoad() {

    }
}
